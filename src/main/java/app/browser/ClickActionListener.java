/*
 * One click listener serving two actions chosen by type: 0 opens the delete confirmation for an
 * album from the downloaded list's more-menu, and any other value opens a url in the cast help
 * screen. target and data are cast per type, so callers must pass the matching objects, or the
 * casts throw ClassCastException.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.module.Logger;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.DeleteAlbumDialog;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.drasavik.main.model.Album;

import social.media.downloader.video.picture.saver.R;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * 0 selects the album delete branch; every other value selects the url branch.
     */
    public final int type;
    public final Object target;
    public final Object data;

    public ClickActionListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object data = this.data;

        Object target = this.target;
        switch (type) {
            case 0:
                DownloadedAlbumListFragment.AlbumMoreDialogFragment host = (DownloadedAlbumListFragment.AlbumMoreDialogFragment) target;
                Album album = (Album) data;

                // The menu is dismissed before its parent list fragment shows the delete
                // confirmation.
                host.dismiss();

                Analytics.getInstance().logEvent("click_delete_downloaded_files", null);
                Fragment parent = host.getParentFragment();
                DownloadedAlbumListFragment fragment = (DownloadedAlbumListFragment) parent;
                Context c = host.requireContext();
                DeleteAlbumDialog deleteAlbumDialog = new DeleteAlbumDialog();
                Bundle arguments = BottomTipsDialogFragment.createArguments(
                        c.getString(R.string.delete_album),
                        c.getString(R.string.delete_album_content),
                        c.getString(R.string.cancel),
                        c.getString(R.string.delete)
                );
                deleteAlbumDialog.setArguments(arguments);
                // A null parent skips both the dialog and the result listener; the listener waits
                // on request_key_delete_album with the list fragment as lifecycle owner.
                if (fragment != null) {
                    fragment.showDialog(deleteAlbumDialog, "DeleteAlbumDialogFragment");
                    fragment.getChildFragmentManager()
                            .setFragmentResultListener("request_key_delete_album", fragment, new DeleteAlbumResultListener(host, album, fragment));
                }
                break;
            default:
                // For the default branch, target must be the CastHelpActivity and data the url
                // String.
                CastHelpActivity host2 = (CastHelpActivity) target;
                String url = (String) data;

                Logger logger = CastHelpActivity.LOG;

                host2.openUrl(url);
                break;
        }
    }
}
