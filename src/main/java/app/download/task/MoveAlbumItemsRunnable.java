package app.download.task;

import app.download.DownloadedTaskController;
import app.download.view.SelectionView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.AlbumPresenter;

/**
 * Moves the selected files of an album to another album (-1: out of every album) off the main
 * thread; the album screen then ends its album change.
 */
public final class MoveAlbumItemsRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final long fromAlbumId;
    public final DownloadedTaskController repo;
    public final long[] taskIds;
    public final long toAlbumId;

    public MoveAlbumItemsRunnable(AlbumPresenter presenter, long fromAlbumId, DownloadedTaskController repo, long[] taskIds, long toAlbumId) {
        this.presenter = presenter;
        this.fromAlbumId = fromAlbumId;
        this.repo = repo;
        this.taskIds = taskIds;
        this.toAlbumId = toAlbumId;
    }

    @Override
    public final void run() {
        repo.updateTasksAlbum(taskIds, fromAlbumId, toAlbumId);
        AppContext.post(() -> {
            SelectionView view = (SelectionView) presenter.view;
            if (view != null) {
                view.clearSelection();
            }
        });
    }
}
