/*
 * Writes a tab's favicon bitmap to a new file in the favicon folder, named from the
 * elapsed-realtime clock. Once that write succeeds, it deletes the old favicon file and stores the
 * new absolute path in the tab row's fav_icon_local_path column. If the save fails, the old file
 * and the row are left as they were.
 */
package app.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.controller.DownloadPaths;
import app.controller.WebBrowserTabController;
import app.module.Logger;
import app.util2.ScreenUtils;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import text.PathJoiner;

import java.io.File;

public final class SaveFaviconRunnable implements Runnable {
    public final Bitmap bitmap;
    public final Context context;
    public final WebBrowserTabController dataSource;

    public final long tabId;

    public SaveFaviconRunnable(Bitmap bitmap, Context context, WebBrowserTabController webBrowserTabController, long tabId) {
        this.bitmap = bitmap;
        this.context = context;
        this.dataSource = webBrowserTabController;
        this.tabId = tabId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger log = DownloadFromWebBrowserPresenter.LOG;
        // The name is the milliseconds since boot. Example: 123456 gives the file 123456.jpg
        // inside the favicon folder.
        String timestamp = String.valueOf(SystemClock.elapsedRealtime());
        File file = new File(PathJoiner.join(new StringBuilder().append(DownloadPaths.getTabFavIconDir(this.context)), File.separator, timestamp, ".jpg"));
        boolean saved = ScreenUtils.saveBitmap(this.bitmap, file, Bitmap.CompressFormat.PNG);
        WebBrowserTabController webBrowserTabController = this.dataSource;
        long tabId = this.tabId;
        if (saved) {
            // The old path is read before the row changes, so it still names the previous file.
            // Because deletion waits for a successful save, a failed save never removes the
            // existing icon.
            String favIconPath = webBrowserTabController.getFavIconPath(tabId);
            if (favIconPath != null) {
                File oldFile = new File(favIconPath);
                // A recorded path whose file is already gone is skipped, and the result of delete
                // is not checked.
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
        }
        // The row update runs only when the save succeeded.
        if (!saved) {
            return;
        }
        String absolutePath = file.getAbsolutePath();
        SQLiteDatabase writableDatabase = webBrowserTabController.tabDbHelper.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fav_icon_local_path", absolutePath);
        // Only the row whose _id equals tabId is updated; if no such row exists, nothing changes.
        writableDatabase.update("tab", contentValues, "_id = ? ", new String[]{String.valueOf(tabId)});
    }
}
