/*
 * Deletes a batch of downloaded tasks, refreshes album statistics, then posts a runnable carrying
 * the completion callback through AppContext.post. Each row is read before deleteTask runs,
 * because deleteTask removes it. The distinct positive contentLength values from those rows are
 * passed once each to refreshAlbumStats after all deletions.
 */
package app.download;

import com.applovin.impl.qf_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.module.AppContext;

import java.util.HashSet;

public final class RemoveTasksRunnable implements Runnable {

    public final DownloadedTaskController controller;
    public final long[] taskIds;
    public final DownloadedTaskController.CompletionCallback callback;

    public RemoveTasksRunnable(DownloadedTaskController controller, long[] taskIds, DownloadedTaskController.CompletionCallback callback) {
        this.controller = controller;
        this.taskIds = taskIds;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HashSet<Long> set = new HashSet<>();
        for (long taskId : taskIds) {
            DownloadedTaskData downloadedTaskData = controller.database.getTask(taskId);
            if (downloadedTaskData != null && downloadedTaskData.contentLength > 0L) {
                set.add(downloadedTaskData.contentLength);
            }
            controller.deleteTask(taskId);
        }
        if (!set.isEmpty()) {
            for (Long albumId : set) {
                controller.refreshAlbumStats(albumId);
            }
        }
        AppContext.post(new qf_2(callback, 2));
    }
}
