/*
 * Fetches a downloaded task by id from the task manager's database on the calling thread. It then
 * posts an ok_2, built with the value 2, the presenter and that data, to the UI thread.
 */
package app.download.task;

import app.module.AppContext;

import com.ironsource.ok_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class DownloadTaskPhotoViewStateRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public DownloadTaskPhotoViewStateRunnable(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        // The result is passed on unchecked, so a missing task is forwarded as whatever getTask
        // returns.
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        AppContext.runOnUiThread(new ok_2(2, presenter, data));
    }
}
