package app.download.task;

import app.module.Logger;

import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

import java.util.function.Consumer;

/**
 * Ignores the accepted value. Each delivery reloads the album set (locked or not) asked for last.
 */
public final class DownloadedAlbumRefreshConsumer implements Consumer {
    public final DownloadedAlbumListPresenter presenter;

    public DownloadedAlbumRefreshConsumer(DownloadedAlbumListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Logger logger = DownloadedAlbumListPresenter.LOG;
        presenter.setAlbumEnabled(presenter.loadingFavorites);
    }
}
