/*
 * Fetches a downloaded task by id for the video preview presenter and posts an f_2 built with code
 * 1, the presenter and that task through AppContext.post.
 */
package app.download.task;

import app.module.AppContext;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

public final class LoadPreviewTaskDataRunnable implements Runnable {
    public final DownloadTaskVideoPreviewPresenter presenter;
    public final long taskId;

    public LoadPreviewTaskDataRunnable(DownloadTaskVideoPreviewPresenter downloadTaskVideoPreviewPresenter, long taskId) {
        this.presenter = downloadTaskVideoPreviewPresenter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadTaskVideoPreviewPresenter downloadTaskVideoPreviewPresenter = this.presenter;
        // The task is held in a final local and passed along as getTask returns it, with no check
        // here for a missing row.
        final DownloadedTaskData task = downloadTaskVideoPreviewPresenter.taskManager.database.getTask(this.taskId);
        AppContext.post(new com.applovin.impl.mediation.ads.f_2(1, downloadTaskVideoPreviewPresenter, task));
    }
}
