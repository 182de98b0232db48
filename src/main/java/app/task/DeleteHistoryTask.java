/*
 * Deletes one browser history row, whose id comes as the first Long parameter. It then removes
 * that row's host favicon when no history rows for the host remain. The host is read before the
 * delete because the row is gone afterwards. The Boolean result says whether a row was deleted and
 * is passed to DeleteListener.
 */
package app.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.BrowserDatabase;
import app.controller.FavIconController;

public final class DeleteHistoryTask extends BackgroundAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final BrowserDatabase dbHelper;

    public DeleteListener listener;

    public DeleteHistoryTask(Context context) {
        // Application context used when deleting the favicon.
        this.context = context.getApplicationContext();
        this.dbHelper = new BrowserDatabase(context);
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        long longValue = ((Long[])objArr)[0].longValue();
        BrowserDatabase browserDatabase = this.dbHelper;
        SQLiteDatabase readableDatabase = browserDatabase.helper.getReadableDatabase();
        String[] strArr = {"host"};
        String[] strArr2 = {String.valueOf(longValue)};
        // Reads only the host column of the row with this id.
        Cursor query = readableDatabase.query("browser_history", strArr, "_id = ?", strArr2, null, null, null);
        String string;
        if (query != null) {
            try {
                // The host is null when the query returns no cursor or finds no row.
                string = query.moveToFirst() ? query.getString(query.getColumnIndex("host")) : null;
            } catch (Throwable th) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } else {
            string = null;
        }
        if (query != null) {
            query.close();
        }
        boolean z = false;
        // The favicon check happens only when the delete removed a row.
        if (this.dbHelper.helper.getWritableDatabase().delete("browser_history", "_id = ?", new String[]{String.valueOf(longValue)}) > 0) {
            z = true;
            // The favicon is removed only when countByHost reports no remaining rows for the host.
            if (this.dbHelper.countByHost(string) <= 0) {
                FavIconController.getInstance().getClass();
                FavIconController.deleteFavIcon(this.context, string);
            }
        }
        return Boolean.valueOf(z);
    }

    @Override
    public final void onTaskComplete(Object obj) {
        Boolean bool = (Boolean) obj;
        DeleteListener deleteListener = this.listener;
        if (deleteListener != null) {
            // Passes true when the row was deleted and false when no row matched the id.
            deleteListener.onResult(bool.booleanValue());
        }
    }

    @Override
    public final void onTaskStart() {
    }

    public interface DeleteListener {
        void onResult(boolean z);
    }
}
