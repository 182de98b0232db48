/*
 * Loads one downloaded task by id from the presenter's taskManager database and passes it, with
 * the presenter, to AppContext.post inside a pk_2 tagged 2.
 */
package app.download.task;

import com.ironsource.pk_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.module.AppContext;

public final class DownloadedTaskDataLoader implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public DownloadedTaskDataLoader(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadTaskPhotoViewPresenter presenter = this.presenter;
        // Whatever getTask returns, null included, is posted without any check.
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        AppContext.post(new pk_2(2, presenter, data));
    }
}
