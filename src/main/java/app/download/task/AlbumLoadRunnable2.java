/*
 * Looks up an album by id through AlbumController on the calling thread. When the album exists, it
 * posts an AlbumDownloadStarter with the album's type and id to the UI thread; a missing album
 * ends the run with nothing posted.
 */
package app.download.task;

import app.controller.AlbumController;
import app.download.view.AlbumGridView;
import app.module.AppContext;
import app.module.Logger;

import com.drasavik.main.model.Album;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

public final class AlbumLoadRunnable2 implements Runnable {
    public final DownloadedAlbumListPresenter presenter;
    public final AlbumController albumController;
    public final long albumId;
    public final AlbumGridView view;

    public AlbumLoadRunnable2(DownloadedAlbumListPresenter presenter, AlbumController albumController, long albumId, AlbumGridView view) {
        this.presenter = presenter;
        this.albumController = albumController;
        this.albumId = albumId;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DownloadedAlbumListPresenter.LOG;
        AlbumController albumController = this.albumController;
        long albumId = this.albumId;
        Album album = albumController.getAlbum(albumId);
        if (album != null) {
            // Only the album's int type crosses to the UI thread, and the starter builds its copy
            // task from this type and the original id.
            int type = album.type;
            AppContext.runOnUiThread(new AlbumDownloadStarter(presenter, view, type, albumId));
        }
    }
}
