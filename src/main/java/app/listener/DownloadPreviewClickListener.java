/*
 * Only kind 0 does anything. It starts the video player for the task shown in the preview, passing
 * along the preview's task id and unread filter.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.module.Logger;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

/**
 * kind 0: the preview's play button opens the player on the previewed task.
 */
public final class DownloadPreviewClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public DownloadPreviewClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                DownloadTaskVideoPreviewActivity downloadTaskVideoPreviewActivity = (DownloadTaskVideoPreviewActivity) obj;
                Logger logger = DownloadTaskVideoPreviewActivity.LOG;
                downloadTaskVideoPreviewActivity.getClass();
                Intent intent = new Intent(downloadTaskVideoPreviewActivity, DownloadTaskVideoPlayerActivity.class);
                // The player gets the same task_id and only_unread values that the preview holds.
                intent.putExtra("task_id", downloadTaskVideoPreviewActivity.taskId);
                intent.putExtra("only_unread", downloadTaskVideoPreviewActivity.onlyUnread);
                // Request code 1 identifies this launch when the player's result returns to the
                // preview activity.
                downloadTaskVideoPreviewActivity.startActivityForResult(intent, 1);
                return;
            // Any other kind leaves the click unhandled.
            default:
        }
    }
}
