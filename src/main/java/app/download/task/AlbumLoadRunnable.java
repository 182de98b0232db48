/*
 * Clears the highlight flag of one album: calls setHighlight with false for the stored album id on
 * the presenter's AlbumController.
 */
package app.download.task;

import com.drasavik.main.ui.presenter.AlbumPresenter;

public final class AlbumLoadRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;

    public AlbumLoadRunnable(AlbumPresenter presenter, long albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
    }

    @Override
    public final void run() {
        presenter.database.setHighlight(albumId, false);
    }
}
