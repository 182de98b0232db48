package app.browser;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.download.DownloadedTaskController;
import app.module.AppContext;
import app.module.Logger;

/**
 * Looks up one downloaded task by id and posts it back to the list fragment, which opens it.
 */
public final class LoadTaskRunnable implements Runnable {
    public final DownloadedListFragment owner;
    public final DownloadedTaskController repo;
    public final long taskId;

    public LoadTaskRunnable(DownloadedListFragment downloadedListFragment, DownloadedTaskController downloadedTaskController, long j) {
        this.owner = downloadedListFragment;
        this.repo = downloadedTaskController;
        this.taskId = j;
    }

    @Override
    public final void run() {
        DownloadedListFragment downloadedListFragment = this.owner;
        Logger logger = DownloadedListFragment.LOG;
        DownloadedTaskController downloadedTaskController = this.repo;
        DownloadedTaskData task = downloadedTaskController.database.getTask(this.taskId);
        // An unknown or deleted id gives null, and then nothing is posted.
        if (task != null) {
            // The task opens as a tap on its row would.
            AppContext.post(() -> downloadedListFragment.openFile(task));
        }
    }
}
