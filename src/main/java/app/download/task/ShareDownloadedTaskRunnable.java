/*
 * Looks up a downloaded task by id and, when it has a non-empty referrer, posts a DispatchRunnable
 * with that referrer and 3 through AppContext.post.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import app.download.DownloadedTaskController;
import app.module.AppContext;
import app.player.DispatchRunnable;

import com.drasavik.main.business.download.model.DownloadedTaskData;

public final class ShareDownloadedTaskRunnable implements Runnable {
    public final Context context;
    public final long taskId;

    public ShareDownloadedTaskRunnable(Context context, long taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadedTaskController controller = DownloadedTaskController.getInstance(context);
        long id = taskId;
        DownloadedTaskData task = controller.database.getTask(id);
        // A missing task and a null or empty referrer lead to the same result: nothing is posted.
        String referrer = task != null ? task.referrer : null;
        if (!TextUtils.isEmpty(referrer)) {
            AppContext.post(new DispatchRunnable(referrer, 3));
        }
    }
}
