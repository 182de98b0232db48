/*
 * Sets or clears the favourite flag on several downloaded tasks with one SQL update on the
 * downloaded_task table. It then posts a k0_2 built with code 1, the presenter and the flag
 * through AppContext.post. That post happens even when no update ran.
 */
package app.download.task;

import android.content.ContentValues;

import app.download.DownloadedTaskController;
import app.download.view.DownloadTaskView;
import app.module.AppContext;
import app.videodb.ItemCounter;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class SetFavouriteRunnable implements Runnable {
    public final boolean favourite;
    public final DownloadedListPresenter presenter;
    public final long[] taskIds;

    public SetFavouriteRunnable(DownloadedListPresenter downloadedListPresenter, long[] taskIds, boolean favourite) {
        this.presenter = downloadedListPresenter;
        this.taskIds = taskIds;
        this.favourite = favourite;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadedListPresenter downloadedListPresenter = this.presenter;
        if (downloadedListPresenter.taskStore == null) {
            // The task store is created on first use from the view's context, which requires the
            // presenter to have a view.
            downloadedListPresenter.taskStore = DownloadedTaskController.getInstance(((DownloadTaskView) downloadedListPresenter.view).getContext());
        }
        ItemCounter itemCounter = downloadedListPresenter.taskStore.database;
        boolean favourite = this.favourite;
        long[] ids = this.taskIds;
        // An empty id array skips the update, since it would produce "_id IN ()" with no
        // placeholders.
        if (itemCounter != null && ids.length != 0) {
            ContentValues contentValues = new ContentValues();
            // ContentValues keeps the Boolean, which Android's SQLite layer writes as 1 or 0.
            contentValues.put("is_favourite", Boolean.valueOf(favourite));
            // One placeholder is built per id. Example: ids 4, 9 and 12 give "_id IN (?, ?, ?)"
            // with the args "4", "9" and "12".
            StringBuilder sb = new StringBuilder("_id IN (");
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("?");
                args[i] = String.valueOf(ids[i]);
            }
            sb.append(")");
            itemCounter.helper.getWritableDatabase().update("downloaded_task", contentValues, sb.toString(), args);
        }
        AppContext.post(new com.adjust.sdk.k0_2(1, downloadedListPresenter, favourite));
    }
}
