/*
 * Sets or clears the favourite flag of one downloaded_task row through the presenter's taskStore
 * database and logs the change. It then posts SetLoadingRunnable with the new state through
 * AppContext.post.
 */
package app.download.task;

import android.content.ContentValues;

import app.download.db.DownloadedTaskDao;
import app.module.AppContext;
import app.module.Logger;
import app.videodb.ItemCounter;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class UpdateFavoriteRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final long taskId;
    public final boolean favorite;

    public UpdateFavoriteRunnable(DownloadedListPresenter presenter, long taskId, boolean favorite) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        DownloadedListPresenter presenter = this.presenter;
        ItemCounter dao = presenter.taskStore.database;
        Logger logger = DownloadedTaskDao.LOG;
        long id = taskId;
        boolean favorite = this.favorite;
        logger.info("updateFavoriteState, id: " + id + ", targetFavouriteState:" + favorite);
        ContentValues values = new ContentValues();
        // Android binds a Boolean value as 1 or 0, so the column holds 1 for favourite and 0
        // otherwise.
        values.put("is_favourite", Boolean.valueOf(favorite));
        dao.helper.getWritableDatabase().update("downloaded_task", values, "_id=?", new String[]{String.valueOf(id)});
        // Posted whether or not any row matched, since the return value of update is ignored.
        AppContext.post(new SetLoadingRunnable(presenter, favorite));
    }
}
