/*
 * Stores sortType in the sort_type column of one album row. It then resets the album's cover task
 * id to the latest task id reported by the controller's taskController.
 */
package app.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.controller.AlbumController;

import com.drasavik.main.ui.presenter.AlbumPresenter;

public final class UpdateAlbumSortRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final int sortType;

    public UpdateAlbumSortRunnable(AlbumPresenter presenter, long albumId, int sortType) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.sortType = sortType;
    }

    @Override
    public final void run() {
        AlbumController controller = presenter.database;
        SQLiteDatabase db = controller.albumStore.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sort_type", Integer.valueOf(sortType));
        db.update("album", values, "_id = ? ", new String[]{String.valueOf(albumId)});
        // The cover step runs even when no album row matched albumId, since the row count from
        // update is not checked.
        controller.setCoverTaskId(albumId, controller.taskController.getLatestTaskId(albumId));
    }
}
