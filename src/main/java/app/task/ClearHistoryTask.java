/*
 * Empties the whole browser_history table and deletes the history_fav_icon folder under the app
 * files directory on a background thread, then passes the result to ClearHistoryListener.onResult.
 * The listener is optional, and the clearing runs even without it.
 */
package app.task;

import android.annotation.SuppressLint;
import android.content.Context;

import app.data.BrowserDatabase;
import app.controller.DownloadPaths;
import app.controller.FavIconController;
import app.util2.FileUtils2;

import java.io.File;

public final class ClearHistoryTask extends BackgroundAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final BrowserDatabase dbHelper;

    public ClearHistoryListener listener;

    public ClearHistoryTask(Context context) {
        // Keeps the application context for building the favicon folder path.
        this.context = context.getApplicationContext();
        this.dbHelper = new BrowserDatabase(context);
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        Void[] voidArr = (Void[])objArr;
        // A null where clause deletes every row.
        dbHelper.helper.getWritableDatabase().delete("browser_history", null, null);
        FavIconController.getInstance().getClass();
        StringBuilder sb = new StringBuilder();
        // Builds the path <app files dir>/history_fav_icon, the folder removed as a whole.
        sb.append(DownloadPaths.getAppFilesDir(context));
        sb.append(File.separator);
        sb.append("history_fav_icon");
        FileUtils2.delete(new File(sb.toString()));
        // The result is TRUE whenever this method returns.
        return Boolean.TRUE;
    }

    @Override
    public final void onTaskComplete(Object obj) {
        Boolean bool = (Boolean) obj;
        ClearHistoryListener clearHistoryListener = this.listener;
        if (clearHistoryListener != null) {
            clearHistoryListener.onResult(bool.booleanValue());
        }
    }

    @Override
    public final void onTaskStart() {
        ClearHistoryListener clearHistoryListener = this.listener;
        if (clearHistoryListener != null) {
            clearHistoryListener.onError(taskId);
        }
    }

    public interface ClearHistoryListener {

        void onError(String str);

        void onResult(boolean z);
    }
}
