/*
 * Location-choice listener for one downloaded task at a known position. When the dialog reports a
 * new position, it asks the presenter to move that single task from its old position to the chosen
 * one.
 */
package app.browser;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.download.view.BatchView;
import app.module.Logger;
import app.ui.dialog.DownloadLocationDialogFragment;

public final class DownloadProgressListener implements DownloadLocationDialogFragment.LocationListener {
    public final DownloadedListFragment owner;
    public final int position;
    public final DownloadedTaskData task;

    public DownloadProgressListener(DownloadedListFragment downloadedListFragment, int i, DownloadedTaskData downloadedTaskData) {
        this.owner = downloadedListFragment;
        this.position = i;
        this.task = downloadedTaskData;
    }

    @Override
    public final void onLocationChosen(int i, boolean z) {
        Logger logger = DownloadedListFragment.LOG;
        DownloadedListFragment downloadedListFragment = this.owner;
        // A true flag skips the update entirely.
        if (!z) {
            int i2 = this.position;
            // Nothing moves when the chosen value equals the current position or is -1. Example:
            // position 3 and choice 5 call updateBatchRange({taskId}, 3, 5), while a choice of 3
            // or -1 does nothing.
            if (i2 != i && i != -1) {
                long[] taskIds = {this.task.taskId};
                BatchView batchView = downloadedListFragment.presenterHolder.getPresenter();
                batchView.updateBatchRange(taskIds, i2, i);
            }
        }
    }
}
