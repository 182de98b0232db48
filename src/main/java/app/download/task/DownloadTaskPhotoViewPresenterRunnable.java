package app.download.task;

import app.module.AppContext;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;
import com.ironsource.uk_2;

/**
 * The photo viewer's repost button: reads the photo off the main thread, then the viewer shares
 * it to other apps.
 */
public final class DownloadTaskPhotoViewPresenterRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public DownloadTaskPhotoViewPresenterRunnable(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        AppContext.post(new uk_2(5, presenter, data));
    }
}
