package app.zenriza;

import android.os.Bundle;

import androidx.fragment.app.o0_2;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.module.Logger;

/**
 * Deletes the item's task only when the result bundle carries a positive confirmation.
 */
public final class DeleteConfirmListener implements o0_2 {
    public final DownloadTaskVideoPlayerActivity activity;
    public final DownloadedTaskData item;

    public DeleteConfirmListener(DownloadTaskVideoPlayerActivity activity, DownloadedTaskData item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void f(Bundle bundle, String str) {
        Logger logger = DownloadTaskVideoPlayerActivity.LOG;
        // A missing key reads as false, so only an explicit true deletes the task.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            activity.downloadTaskManager.getTaskManager().deleteTask(item.taskId);
        }
    }
}
