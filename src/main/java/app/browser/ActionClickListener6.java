/*
 * Click handler whose action is chosen by an integer at construction. Type 0 opens the dialog for
 * syncing the selected downloaded items to the system album, and any other value dismisses the
 * navigation dialog it was given.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.dialog.TryDownloadNavigationDialogFragment;
import app.module.Logger;
import app.media.MediaUtils;

public final class ActionClickListener6 implements View.OnClickListener {
    public final int actionType;
    public final Fragment target;

    public ActionClickListener6(Fragment fragment, int i) {
        this.actionType = i;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        Fragment fragment = this.target;
        // The target is cast to the type its action expects, so building this with the wrong
        // fragment for its type throws ClassCastException on click.
        switch (i) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) fragment;
                Logger logger = DownloadedListFragment.LOG;
                MediaUtils.showSyncToSystemAlbumDialog(downloadedListFragment.getChildFragmentManager(), downloadedListFragment.adapter.getSelectedIds());
                return;
            default:
                ((TryDownloadNavigationDialogFragment) fragment).dismiss();
                return;
        }
    }
}
