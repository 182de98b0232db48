/*
 * Receives the download location dialog's choice and passes one item's task id, with its current
 * and chosen positions, to the presenter's updateFileRange.
 */
package app.zenriza;

import app.module.Logger;
import app.ui.dialog.DownloadLocationDialogFragment;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

public final class MoveFileCallback implements DownloadLocationDialogFragment.LocationListener {
    public final DownloadTaskVideoPlayerActivity activity;
    public final int position;
    public final DownloadedTaskData item;

    public MoveFileCallback(DownloadTaskVideoPlayerActivity activity, int position, DownloadedTaskData item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onLocationChosen(int targetPosition, boolean cancelled) {
        Logger logger = DownloadTaskVideoPlayerActivity.LOG;
        // Skips a cancelled choice, the same position and -1. For example, position 2 with target
        // 5 calls updateFileRange([taskId], 2, 5), while target 2 does nothing.
        if (!cancelled && position != targetPosition && targetPosition != -1) {
            long[] rangeIds = new long[]{item.taskId};
            activity.presenterHolder.getPresenter().updateFileRange(rangeIds, position, targetPosition);
        }
    }
}
