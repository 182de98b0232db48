/*
 * Saves a tab's thumbnail bitmap as JPEG to a new file in the thumbnail folder, named from the
 * elapsed-realtime clock. After a successful save, it removes the previously recorded thumbnail
 * file and writes the new absolute path into the tab row's thumbnail_local_path column through the
 * presenter's tab repository. On a failed save, both the old file and the row stay untouched.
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

public final class SaveThumbnailRunnable implements Runnable {
    public final Context context;
    public final DownloadFromWebBrowserPresenter presenter;
    public final long tabId;
    public final Bitmap thumbnail;

    public SaveThumbnailRunnable(DownloadFromWebBrowserPresenter downloadFromWebBrowserPresenter, Context context, Bitmap bitmap, long tabId) {
        this.presenter = downloadFromWebBrowserPresenter;
        this.context = context;
        this.thumbnail = bitmap;
        this.tabId = tabId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger log = DownloadFromWebBrowserPresenter.LOG;
        // The timestamp is milliseconds since boot. Example: 98765 produces 98765.jpg inside the
        // thumbnail folder.
        String timestamp = String.valueOf(SystemClock.elapsedRealtime());
        File file = new File(PathJoiner.join(new StringBuilder().append(DownloadPaths.getTabThumbnailDir(this.context)), File.separator, timestamp, ".jpg"));
        boolean saved = ScreenUtils.saveBitmap(this.thumbnail, file, Bitmap.CompressFormat.JPEG);
        DownloadFromWebBrowserPresenter downloadFromWebBrowserPresenter = this.presenter;
        long tabId = this.tabId;
        if (saved) {
            // The previous path is looked up while the row still holds it. The old file is deleted
            // only after the new one is written, so a failed write keeps the existing thumbnail.
            String thumbnailPath = downloadFromWebBrowserPresenter.tabRepository.getThumbnailPath(tabId);
            if (thumbnailPath != null) {
                File oldFile = new File(thumbnailPath);
                // A stored path with no file behind it is ignored, and the delete result is not
                // checked.
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
        }
        // This row update runs only when the save succeeded.
        if (!saved) {
            return;
        }
        WebBrowserTabController tabRepository = downloadFromWebBrowserPresenter.tabRepository;
        String absolutePath = file.getAbsolutePath();
        SQLiteDatabase writableDatabase = tabRepository.tabDbHelper.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("thumbnail_local_path", absolutePath);
        // The update matches a single _id, so other tabs' thumbnails are not touched; a missing
        // row changes nothing.
        writableDatabase.update("tab", contentValues, "_id = ? ", new String[]{String.valueOf(tabId)});
    }
}
