/*
 * Dispatches on an int type code. Only code 0 does work: it loads a downloaded task by id for a
 * video preview presenter and posts a TaskRunnable carrying code 2, the presenter and that task
 * through AppContext.post. Every other code returns without doing anything.
 */
package app.download.task;

import app.module.AppContext;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;
import lantelix.TaskRunnable;

public final class DispatchRunnable implements Runnable {
    public final Object obj;

    public final long argument;

    public final int type;

    public DispatchRunnable(Object obj, long argument, int type) {
        this.type = type;
        this.obj = obj;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        final long argument = this.argument;
        Object obj = this.obj;
        switch (type) {
            case 0:
                // Code 0 needs obj to be a DownloadTaskVideoPreviewPresenter; any other object
                // fails this cast with a ClassCastException.
                DownloadTaskVideoPreviewPresenter downloadTaskVideoPreviewPresenter = (DownloadTaskVideoPreviewPresenter) obj;
                final DownloadedTaskData task = downloadTaskVideoPreviewPresenter.taskManager.database.getTask(argument);
                AppContext.post(new TaskRunnable(2, downloadTaskVideoPreviewPresenter, task));
                return;
            default:
                return;
        }
    }
}
