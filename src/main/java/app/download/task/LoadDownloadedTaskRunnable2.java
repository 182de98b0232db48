/*
 * Looks up one downloaded task by id in the list presenter's task store. It then posts a
 * MultiArgRunnable carrying code 2, the presenter and that task through AppContext.post, so the
 * lookup and the handling of its result are separate steps.
 */
package app.download.task;

import app.dispatch.MultiArgRunnable;
import app.module.AppContext;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class LoadDownloadedTaskRunnable2 implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long taskId;

    public LoadDownloadedTaskRunnable2(DownloadedListPresenter downloadedListPresenter, long taskId) {
        this.presenter = downloadedListPresenter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadedListPresenter downloadedListPresenter = this.presenter;
        // The presenter's taskStore must already be set; unlike the favourite update, this class
        // does not create it when it is null.
        final DownloadedTaskData task = downloadedListPresenter.taskStore.database.getTask(this.taskId);
        AppContext.post(new MultiArgRunnable(2, downloadedListPresenter, task));
    }
}
