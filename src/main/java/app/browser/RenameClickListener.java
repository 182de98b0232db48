/*
 * Uses the same two-way click routing as ActionClickListener3, keyed by the int type. Kind 0
 * starts renaming an album from its more-options dialog. Any other kind opens the String argument
 * as a URL in CastHelpActivity.
 */
package app.browser;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.drasavik.main.model.Album;

import analytics.Analytics;
import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;

public final class RenameClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public RenameClickListener(int i, Object obj, Object obj2) {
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
                Analytics.getInstance().sendEvent("click_rename_downloaded_files", null);
                // The parent fragment must be non-null here: the getClass() call below throws
                // NullPointerException when it is null, before any rename dialog is shown.
                DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) albumMoreDialogFragment.getParentFragment();
                long j = album.id;
                String str = album.name;
                Logger logger = DownloadedAlbumListFragment.LOG;
                downloadedAlbumListFragment.getClass();
                // The rename dialog receives the album's current name and is shown on the parent's
                // child FragmentManager; RenameFileCallback keeps the album id so the result is
                // tied to this album.
                RenameFileDialogFragment.newInstance(str, new RenameFileCallback(downloadedAlbumListFragment, j)).show(downloadedAlbumListFragment.getChildFragmentManager(), "RenameFileDialogFragment");
                // The more-options dialog is dismissed right after the rename dialog is shown.
                albumMoreDialogFragment.dismiss();
                return;
            default:
                CastHelpActivity castHelpActivity = (CastHelpActivity) this.target;
                String str2 = (String) this.argument;
                Logger logger2 = CastHelpActivity.LOG;
                castHelpActivity.openUrl(str2);
                return;
        }
    }
}
