/*
 * Hands a set of task ids and two flags to the downloaded list view through setTasksState. If the
 * presenter has no view when this runs, nothing happens.
 */
package app.download.task;

import app.download.view.DownloadTaskView;
import app.module.Logger;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class NotifyDownloadedListChangedRunnable implements Runnable {
    public final DownloadedListPresenter presenter;

    public final long[] taskIds;

    /**
     * For the single-selection path, this is true only if the looked-up task exists and is marked
     * favourite.
     */
    public final boolean isFavorite;

    /**
     * For the single-selection path, this is true only if the task exists and its contentLength is
     * above 0.
     */
    public final boolean hasContent;

    public NotifyDownloadedListChangedRunnable(DownloadedListPresenter downloadedListPresenter, long[] taskIds, boolean isFavorite, boolean hasContent) {
        this.presenter = downloadedListPresenter;
        this.taskIds = taskIds;
        this.isFavorite = isFavorite;
        this.hasContent = hasContent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger log = DownloadedListPresenter.LOG;
        DownloadTaskView downloadTaskView = (DownloadTaskView) this.presenter.view;
        if (downloadTaskView == null) {
            return;
        }
        downloadTaskView.setTasksState(this.taskIds, this.isFavorite, this.hasContent);
    }
}
