/*
 * Applies a chosen download location to a captured selection of item ids through the fragment's
 * presenter by calling updateBatchRange.
 */
package app.browser;

import app.download.view.BatchView;
import app.module.Logger;
import app.mvp.PresenterHolder;
import app.ui.dialog.DownloadLocationDialogFragment;

public final class SelectionListener implements DownloadLocationDialogFragment.LocationListener {
    public final DownloadedListFragment fragment;
    public final long[] selectionArray;

    public SelectionListener(DownloadedListFragment downloadedListFragment, long[] selectionArray) {
        this.fragment = downloadedListFragment;
        this.selectionArray = selectionArray;
    }

    @Override
    public final void onLocationChosen(int i, boolean z) {
        Logger logger = DownloadedListFragment.LOG;
        PresenterHolder<BatchView> presenterHolder = this.fragment.presenterHolder;
        // When the flag is set, nothing is sent.
        if (!z) {
            long[] selection = this.selectionArray;
            // Choice 0 is sent with 1 as the second argument, and choice 1 with 0. The choice
            // itself is always the third argument. Any other choice is ignored.
            if (i == 0) {
                presenterHolder.get().updateBatchRange(selection, 1, i);
                return;
            }
            if (i == 1) {
                presenterHolder.get().updateBatchRange(selection, 0, i);
            }
        }
    }
}
