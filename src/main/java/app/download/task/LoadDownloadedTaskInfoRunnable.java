/*
 * Reads one downloaded task by id from the presenter's taskStore database. It posts the result
 * through AppContext.post inside a TaskRunnable whose first argument is 1, along with the
 * presenter, so the presenter receives the record in a later step.
 */
package app.download.task;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.module.AppContext;
import app.update.TaskRunnable;

public final class LoadDownloadedTaskInfoRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long taskId;

    public LoadDownloadedTaskInfoRunnable(DownloadedListPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadedListPresenter presenter = this.presenter;
        AppContext.post(new TaskRunnable(1, presenter, presenter.taskStore.database.getTask(taskId)));
    }
}
