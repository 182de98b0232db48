package app.download.task;

import app.download.view.DownloadTaskView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * Moves the given downloaded files from one album to another off the main thread; the attached
 * list then ends its album change.
 */
public final class MoveDownloadedItemsRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long fromAlbumId;
    public final long[] taskIds;
    public final long toAlbumId;

    public MoveDownloadedItemsRunnable(DownloadedListPresenter presenter, long fromAlbumId, long[] taskIds, long toAlbumId) {
        this.presenter = presenter;
        this.fromAlbumId = fromAlbumId;
        this.taskIds = taskIds;
        this.toAlbumId = toAlbumId;
    }

    @Override
    public final void run() {
        presenter.taskStore.updateTasksAlbum(taskIds, fromAlbumId, toAlbumId);
        AppContext.post(() -> {
            DownloadTaskView view = (DownloadTaskView) presenter.view;
            if (view != null) {
                view.onTaskRefresh();
            }
        });
    }
}
