/*
 * Declares the album table through createSql. On creation it also builds a view that pairs each
 * album with the file details of its cover task. onCreate runs the base creation first and then
 * the view, because the view selects from album.
 */
package migration;

import android.database.sqlite.SQLiteDatabase;

import database.DbHelperBase;

/** The album table, and album_with_cover_task_view that joins each album to its cover task. */
public final class TaskMigrationA extends DbHelperBase.Table {
    /**
     * LEFT JOIN keeps albums whose cover_task_id matches no downloaded_task row, such as the
     * default 0; their three cover columns come out null.
     */
    public static final String VIEW_SQL = "CREATE VIEW album_with_cover_task_view AS SELECT album.*, "
            + "downloaded_task.local_path AS cover_task_local_path, downloaded_task.mime_type AS cover_task_mime_type, "
            + "downloaded_task.thumbnail_url AS cover_task_thumbnail_url FROM album "
            + "LEFT JOIN downloaded_task ON album.cover_task_id = downloaded_task._id";

    @Override
    public String createSql() {
        return "CREATE TABLE album (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER DEFAULT 0, "
                + "locked INTEGER DEFAULT 0, highlight INTEGER DEFAULT 0, display_mode INTEGER DEFAULT 0, "
                + "sort_type INTEGER DEFAULT 0, child_file_count INTEGER DEFAULT 0, cover_task_id INTEGER DEFAULT 0, "
                + "create_time INTEGER DEFAULT 0)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // downloaded_task must exist before the view is queried; album alone is created by this
        // class.
        db.execSQL(VIEW_SQL);
    }
}
