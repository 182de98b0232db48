/*
 * Marks one downloaded task as opened through the DownloadedTaskController instance obtained from
 * the view's context; the view supplies only that context.
 */
package app.download.task;

import app.download.DownloadedTaskController;
import app.download.view.CompletedTaskView;

public final class PhotoViewRefreshRunnable implements Runnable {
    public final CompletedTaskView view;
    public final long taskId;

    public PhotoViewRefreshRunnable(CompletedTaskView view, long taskId) {
        this.view = view;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadedTaskController.getInstance(view.getContext()).markOpened(taskId);
    }
}
