/*
 * Looks up a finished download by id in the task database. If found, it hands a MediaRunnable with
 * action 1 for the activity and task to AppContext.post to show the completion notification. A
 * missing task only logs and stops. The database read runs on whatever thread runs this task; only
 * the follow-up goes through the post.
 */
package app.ui.widget;

import androidx.fragment.app.FragmentActivity;

import app.download.DownloadedTaskController;
import app.download.db.DownloadedTaskDao;
import app.module.AppContext;
import app.update.MediaRunnable;

import com.drasavik.main.business.download.model.DownloadedTaskData;

public final class ShowCompleteNotificationTask implements Runnable {
    public final FragmentActivity activity;
    public final long taskId;

    public ShowCompleteNotificationTask(FragmentActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.activity;
        DownloadedTaskDao database = DownloadedTaskController.getInstance(activity).database;
        long taskId = this.taskId;
        DownloadedTaskData task = database.getTask(taskId);
        if (task == null) {
            InAppNotificationHelper.LOG.debug("Failed to get DownloadTaskData from task id: " + taskId + ", cancel showDownloadCompleteNotification");
            return;
        }
        AppContext.post(new MediaRunnable(1, activity, task));
    }
}
