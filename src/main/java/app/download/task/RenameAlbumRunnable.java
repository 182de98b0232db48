/*
 * Checks the name, writes the album table directly, broadcasts the change, then updates the
 * screen. Both screen steps are posted so they run on the main thread.
 */
package app.download.task;

import android.content.ContentValues;
import android.widget.Toast;

import app.controller.AlbumController;
import app.download.view.SelectionView;
import app.eventbus.EventBus;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.AlbumPresenter;

import social.media.downloader.video.picture.saver.R;

/**
 * Renames the album screen's album off the main thread, unless another album has the name; the
 * screen then shows the new name, or says the name is taken.
 */
public final class RenameAlbumRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final String name;
    public final SelectionView view;

    public RenameAlbumRunnable(AlbumPresenter presenter, long albumId, String name, SelectionView view) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.name = name;
        this.view = view;
    }

    @Override
    public final void run() {
        AlbumController albums = presenter.database;
        if (albums.albumExists(name)) {
            AppContext.post(() -> Toast.makeText(view.getContext(), R.string.name_exist, Toast.LENGTH_SHORT).show());
            // When the name is taken, nothing is written and no event is sent; only the toast is
            // posted.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Only the name column changes, on the row whose _id equals albumId. The returned row
        // count is ignored, so an id with no row still sends the event and shows the new name.
        albums.albumStore.helper.getWritableDatabase().update("album", values, "_id = ? ", new String[]{String.valueOf(albumId)});
        EventBus.getDefault().post(new AlbumController.AlbumUpdatedEvent());
        AppContext.post(() -> view.onKeywordSet(name));
    }
}
