/*
 * Static helpers that read and write video_download_info rows through the database they are given,
 * each matching a row on its url column. values maps a DownloadInfo to the table's eight columns
 * and is shared by insert and update.
 */
package downloaddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import transfer.DownloadInfo;

/**
 * Rows of video_download_info, keyed by playlist url.
 */
public final class DownloadDao {
    public DatabaseHelper helper;

    public static boolean exists(SQLiteDatabase db, DownloadInfo info) {
        // Only the url column is fetched. moveToFirst is true when at least one row matches, and
        // the try block closes the cursor either way.
        try (Cursor cursor = db.query("video_download_info", new String[]{"url"}, "url = ?", new String[]{info.url}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public static void insert(SQLiteDatabase db, DownloadInfo info) {
        db.insert("video_download_info", null, values(info));
    }

    public static void update(SQLiteDatabase db, DownloadInfo info) {
        // Every column is rewritten, including url with the same value, so the key stays put; no
        // row changes when the url is absent, which is why save calls exists first.
        db.update("video_download_info", values(info), "url = ?", new String[]{info.url});
    }

    public static void delete(SQLiteDatabase db, String url) {
        db.delete("video_download_info", "url = ?", new String[]{url});
    }

    public static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("save_path", info.savePath);
        values.put("task_id", info.taskId);
        values.put("status", info.status);
        values.put("downloaded_size", info.downloadedSize);
        values.put("total_size", info.totalSize);
        values.put("percent", info.percent);
        values.put("file_path", info.filePath);
        return values;
    }
}
