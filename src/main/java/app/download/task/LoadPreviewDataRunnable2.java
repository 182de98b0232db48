/*
 * Reads one downloaded task by id from the video preview presenter's task manager database. It
 * then posts a d_2 built with code 2, the presenter and the task through AppContext.post.
 */
package app.download.task;

import app.module.AppContext;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

public final class LoadPreviewDataRunnable2 implements Runnable {
    public final DownloadTaskVideoPreviewPresenter presenter;
    public final long taskId;

    public LoadPreviewDataRunnable2(DownloadTaskVideoPreviewPresenter downloadTaskVideoPreviewPresenter, long taskId) {
        this.presenter = downloadTaskVideoPreviewPresenter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadTaskVideoPreviewPresenter downloadTaskVideoPreviewPresenter = this.presenter;
        // The read happens inside run, on whatever executes this runnable. Only the posted object
        // receives the result.
        final DownloadedTaskData task = downloadTaskVideoPreviewPresenter.taskManager.database.getTask(this.taskId);
        AppContext.post(new com.applovin.impl.mediation.ads.d_2(2, downloadTaskVideoPreviewPresenter, task));
    }
}
