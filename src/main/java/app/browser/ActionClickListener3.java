/*
 * Routes a view click to one of two actions picked by the int kind fixed at construction. Kind 0
 * treats the target as an album's more-options dialog and the argument as an Album. It then asks
 * the parent album list fragment to show a sync-to-system-album confirmation and closes the
 * more-options dialog. Any other kind treats the target as a CastHelpActivity and opens the
 * argument as a URL.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.drasavik.main.model.Album;

import analytics.Analytics;
import app.module.Logger;
import app.ui.dialog.BottomTipsDialogFragment;

import social.media.downloader.video.picture.saver.R;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the album sync confirmation, any other value for
     * opening a URL in the cast help screen.
     */
    public final int type;
    /**
     * Declared as Object so both branches fit; each branch casts it to the type it expects, so a
     * value that does not match type fails with ClassCastException on click.
     */
    public final Object target;
    public final Object argument;

    public ActionClickListener3(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment = (DownloadedAlbumListFragment.AlbumMoreDialogFragment) this.target;
                Album album = (Album) this.argument;
                albumMoreDialogFragment.getClass();
                Analytics.getInstance().sendEvent("click_sync_to_system_album", null);
                DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) albumMoreDialogFragment.getParentFragment();
                // The parent is null when the dialog is not hosted inside a fragment; then no
                // confirmation is shown, but the analytics event is still sent and the dialog
                // still dismissed.
                if (downloadedAlbumListFragment != null) {
                    long j = album.id;
                    Logger logger = DownloadedAlbumListFragment.LOG;
                    Context requireContext = downloadedAlbumListFragment.requireContext();
                    DownloadedAlbumListFragment.DeleteAlbumDialogFragment deleteAlbumDialogFragment = new DownloadedAlbumListFragment.DeleteAlbumDialogFragment();
                    // The arguments carry the confirm title, the content text and the cancel and
                    // export button labels, all read from the parent fragment's context resources.
                    Bundle bundle = BottomTipsDialogFragment.createArguments(requireContext.getString(R.string.sync_to_system_album_confirm), requireContext.getString(R.string.sync_to_album_content), requireContext.getString(R.string.cancel), requireContext.getString(R.string.export));
                    // The album id goes into the same Bundle under album_id, so the dialog
                    // receives which album was picked.
                    bundle.putLong("album_id", j);
                    deleteAlbumDialogFragment.setArguments(bundle);
                    FragmentManager childFragmentManager = downloadedAlbumListFragment.getChildFragmentManager();
                    childFragmentManager.getClass();
                    // Adds the confirmation dialog to the parent fragment's child manager
                    androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.add(deleteAlbumDialogFragment, "SyncToSystemAlbumTipDialogFragment");
                    transaction.commit();
                }
                // Runs after the commit, whether or not a parent was found, so the more-options
                // dialog closes in both cases.
                albumMoreDialogFragment.dismiss();
                return;
            // Any type other than 0 lands here, so the argument must be a String URL.
            default:
                CastHelpActivity castHelpActivity = (CastHelpActivity) this.target;
                String str = (String) this.argument;
                Logger logger2 = CastHelpActivity.LOG;
                castHelpActivity.openUrl(str);
                return;
        }
    }
}
