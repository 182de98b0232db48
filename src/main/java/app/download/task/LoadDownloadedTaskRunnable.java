/*
 * Loads one downloaded task by id from the presenter's taskManager database. It posts an
 * ActionRunnable built with 2, the presenter and that task through AppContext.post, and whatever
 * getTask returns is passed on without a check.
 */
package app.download.task;

import ads.ActionRunnable;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class LoadDownloadedTaskRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public LoadDownloadedTaskRunnable(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        AppContext.post(new ActionRunnable(2, presenter, presenter.taskManager.database.getTask(taskId)));
    }
}
