/*
 * Reads one downloaded task by id from the task manager's database on the calling thread. It then
 * posts a DownloadedTaskInfoRunnable of kind 0 with that result to the UI thread.
 */
package app.download.task;

import app.module.AppContext;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

public final class DownloadTaskDataLoader implements Runnable {
    public final DownloadTaskVideoPreviewPresenter presenter;
    public final long taskId;

    public DownloadTaskDataLoader(DownloadTaskVideoPreviewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadTaskVideoPreviewPresenter presenter = this.presenter;
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        // The data goes on without a null check, so a missing task still posts.
        AppContext.runOnUiThread(new DownloadedTaskInfoRunnable(0, presenter, data));
    }
}
