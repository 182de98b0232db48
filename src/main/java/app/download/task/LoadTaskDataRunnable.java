/*
 * The database read happens on the running thread and the copy is posted to the main thread
 * through AppContext.post.
 */
package app.download.task;

import app.download.view.DownloadTaskView;
import app.module.AppContext;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * Reads one downloaded task off the main thread; the attached list copies its text.
 */
public final class LoadTaskDataRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long taskId;

    public LoadTaskDataRunnable(DownloadedListPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // When getTask yields null, the post still happens and the check inside it drops the
        // result.
        DownloadedTaskData data = presenter.taskStore.database.getTask(taskId);
        AppContext.post(() -> {
            // The view is read only when the posted block runs, so a list detached in the meantime
            // copies nothing.
            DownloadTaskView view = (DownloadTaskView) presenter.view;
            if (view != null && data != null) {
                view.copyDownloadedLink(data);
            }
        });
    }
}
