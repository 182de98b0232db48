/*
 * Handles the result of an album delete confirmation: only when "bundle_key_delete_confirmed" is
 * true does it call showAlbumDetail with the stored album on the list fragment's presenter. A
 * missing key defaults to false. The album and fragment are fixed at construction, so one listener
 * serves one album.
 */
package app.browser;

import android.os.Bundle;

import app.module.Logger;
import com.drasavik.main.model.Album;

public final class DeleteAlbumResultListener implements androidx.fragment.app.FragmentResultListener {

    public final Album album;
    public final DownloadedAlbumListFragment fragment;

    public DeleteAlbumResultListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment, Album album, DownloadedAlbumListFragment albumListFragment) {
        this.album = album;
        this.fragment = albumListFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        boolean isConfirmed = bundle.getBoolean("bundle_key_delete_confirmed", false);
        Logger logger = DownloadedAlbumListFragment.LOG;
        if (isConfirmed) {
            fragment.presenterHolder.getPresenter().showAlbumDetail(album);
        }
    }
}
