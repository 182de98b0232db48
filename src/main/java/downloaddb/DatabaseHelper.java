/*
 * Creates the video_download_info table, which holds one row per playlist download keyed by url.
 * Any version change drops the table and creates it again, so stored rows do not survive an
 * upgrade.
 */
package downloaddb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The playlist engine's own database: one row per playlist download in video_download_info, so a
 * download survives a restart.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so only one row per url can exist; DownloadEngine.save checks
        // exists first and then picks insert or update.
        db.execSQL("CREATE TABLE IF NOT EXISTS video_download_info (url TEXT PRIMARY KEY, save_path TEXT,"
                + " task_id TEXT, status INTEGER, downloaded_size INTEGER, total_size INTEGER, percent REAL,"
                + " file_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS video_download_info");
        onCreate(db);
    }
}
