/*
 * Fetches a downloaded task by id from the task manager's database on the calling thread. It then
 * posts a qk_2, built with the value 5, the presenter and the fetched data, to the UI thread.
 */
package app.download.task;

import app.module.AppContext;

import com.ironsource.qk_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class DownloadTaskPhotoViewDataRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public DownloadTaskPhotoViewDataRunnable(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        // No null check is made, so whatever getTask returns is forwarded.
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        AppContext.runOnUiThread(new qk_2(5, presenter, data));
    }
}
