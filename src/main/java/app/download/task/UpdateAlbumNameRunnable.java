/*
 * Writes the given name into the display_mode column of the album row matching albumId. It then
 * sets the album's cover task to the latest task id reported by the controller's taskController.
 */
package app.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.controller.AlbumController;

import com.drasavik.main.ui.presenter.AlbumPresenter;

public final class UpdateAlbumNameRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final String name;

    public UpdateAlbumNameRunnable(AlbumPresenter presenter, long albumId, String name) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.name = name;
    }

    @Override
    public final void run() {
        AlbumController controller = presenter.database;
        SQLiteDatabase db = controller.albumStore.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("display_mode", name);
        // A missing row updates nothing and is not reported, because the return value of update is
        // ignored; the cover step still runs afterwards.
        db.update("album", values, "_id = ? ", new String[]{String.valueOf(albumId)});
        controller.setCoverTaskId(albumId, controller.taskController.getLatestTaskId(albumId));
    }
}
