/*
 * Fetches one downloaded task by id through the presenter's taskManager and posts it, with the
 * presenter, inside an sk_2 tagged 2.
 */
package app.download.task;

import com.ironsource.sk_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.module.AppContext;

public final class DownloadedTaskDataPoster implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public DownloadedTaskDataPoster(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        // The result is not checked here, so a null from getTask reaches sk_2 unchanged.
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        AppContext.post(new sk_2(2, presenter, data));
    }
}
