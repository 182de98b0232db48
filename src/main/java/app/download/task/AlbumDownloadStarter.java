/*
 * Starts copying an album's downloads. It builds a CopyDownloadsTask for the given album type and
 * id, records it as the presenter's current loadingTask with the presenter's progress listener,
 * and then runs it through AsyncTaskHelper.
 */
package app.download.task;

import app.download.view.AlbumGridView;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.task.CopyDownloadsTask;

import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

public final class AlbumDownloadStarter implements Runnable {
    public final DownloadedAlbumListPresenter presenter;
    public final AlbumGridView view;
    public final int albumType;
    public final long albumId;

    public AlbumDownloadStarter(DownloadedAlbumListPresenter presenter, AlbumGridView view, int albumType, long albumId) {
        this.presenter = presenter;
        this.view = view;
        this.albumType = albumType;
        this.albumId = albumId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DownloadedAlbumListPresenter.LOG;
        CopyDownloadsTask copyDownloadsTask = new CopyDownloadsTask(view.getContext(), albumType, albumId);
        DownloadedAlbumListPresenter presenter = this.presenter;
        // The presenter keeps this reference as its loadingTask. The listener is attached before
        // execute so that it is already in place when the task starts.
        presenter.loadingTask = copyDownloadsTask;
        copyDownloadsTask.listener = presenter.progressListener;
        AsyncTaskHelper.execute(copyDownloadsTask, new Void[0]);
    }
}
