/*
 * Renames an album in the local SQLite store unless another album already has the new name. The
 * duplicate check and the update run on the calling thread. The result reaches the UI through
 * runOnUiThread: an l_2 built from the presenter and name when the name is taken, or a type 0
 * ToastOrAlbumRefreshRunnable after the write.
 */
package app.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.controller.AlbumController;
import app.eventbus.EventBus;
import app.module.AppContext;
import app.module.Logger;

import com.adjust.sdk.l_2;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

public final class AlbumRenameRunnable implements Runnable {
    public final DownloadedAlbumListPresenter presenter;
    public final AlbumController albumController;
    public final String name;
    public final long albumId;

    public AlbumRenameRunnable(DownloadedAlbumListPresenter presenter, AlbumController albumController, String name, long albumId) {
        this.presenter = presenter;
        this.albumController = albumController;
        this.name = name;
        this.albumId = albumId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DownloadedAlbumListPresenter.LOG;
        AlbumController albumController = this.albumController;
        String name = this.name;
        boolean exists = albumController.albumExists(name);
        DownloadedAlbumListPresenter presenter = this.presenter;
        // A taken name returns here, so the database is never written for a duplicate.
        if (exists) {
            AppContext.runOnUiThread(new l_2(presenter, name));
            return;
        }
        SQLiteDatabase writableDatabase = albumController.albumStore.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        // The update targets the one row whose _id equals albumId. An id with no row changes
        // nothing, yet the event and refresh below still fire.
        writableDatabase.update("album", contentValues, "_id = ? ", new String[]{String.valueOf(albumId)});
        EventBus.getDefault().post(new AlbumController.AlbumUpdatedEvent());
        AppContext.runOnUiThread(new ToastOrAlbumRefreshRunnable(presenter, 0));
    }
}
