/*
 * Marks one downloaded task as opened through the task controller. It then posts a follow-up step
 * for the same view through AppContext.post, so that step runs only after the mark call returns.
 */
package app.download.task;

import app.download.DownloadedTaskController;
import app.download.view.DownloadTaskView;
import app.module.AppContext;
import app.module.Logger;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class DeleteDownloadedTaskRunnable implements Runnable {
    public final DownloadTaskView view;

    public final long taskId;

    public DeleteDownloadedTaskRunnable(DownloadTaskView downloadTaskView, long taskId) {
        this.view = downloadTaskView;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger log = DownloadedListPresenter.LOG;
        DownloadTaskView downloadTaskView = this.view;
        // The controller comes from the view's context, so the view must still provide a Context
        // when this runs.
        DownloadedTaskController.getInstance(downloadTaskView.getContext()).markOpened(this.taskId);
        // The s0_2 gets the view and the code 2 and is posted, not run inline.
        AppContext.post(new com.adjust.sdk.s0_2(downloadTaskView, 2));
    }
}
