/*
 * Fetches the unlocked albums other than albumId from AlbumController. It then posts a
 * ShowSelectedItemsRunnable through AppContext.post that carries the presenter, the selected ids,
 * that album list and the position, so the list is shown in a separate step.
 */
package app.download.task;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

import app.controller.AlbumController;
import app.module.AppContext;
import app.module.Logger;

public final class LoadAlbumItemsRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final AlbumController repository;
    public final long albumId;
    public final long[] ids;
    public final int position;

    public LoadAlbumItemsRunnable(DownloadedListPresenter presenter, AlbumController repository, long albumId, long[] ids, int position) {
        this.presenter = presenter;
        this.repository = repository;
        this.albumId = albumId;
        this.ids = ids;
        this.position = position;
    }

    @Override
    public final void run() {
        Logger logger = DownloadedListPresenter.LOG;
        ArrayList albums = repository.getUnlockedAlbumsExcept(albumId);
        // ids and position pass through unchanged, and ids is handed on as the same array
        // reference.
        AppContext.post(new ShowSelectedItemsRunnable(presenter, ids, albums, position));
    }
}
