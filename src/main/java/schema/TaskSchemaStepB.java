/*
 * Gives DbHelperBase the statement that creates the table of finished downloads.
 */
package schema;

import database.DbHelperBase;

/** The downloaded_task table: one row per finished download. */
public final class TaskSchemaStepB extends DbHelperBase.Table {
    @Override
    public String createSql() {
        // url has no UNIQUE constraint, so the same url can appear in several rows. SQLite has no
        // boolean type, so flags such as opened, is_favourite and locked are INTEGER columns, and
        // they default to 0 when an insert leaves them out.
        return "CREATE TABLE downloaded_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, web_url TEXT, "
                + "local_path TEXT, thumbnail_url TEXT, duration INTEGER DEFAULT 0, name TEXT, total_size INTEGER DEFAULT 0, "
                + "quality TEXT, mime_type TEXT, begin_time INTEGER DEFAULT 0, end_time INTEGER DEFAULT 0, "
                + "opened INTEGER DEFAULT 0, is_favourite INTEGER DEFAULT 0, request_header TEXT, source INTEGER DEFAULT 0, "
                + "locked INTEGER DEFAULT 0, album_id INTEGER DEFAULT 0, width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, "
                + "referer_list_str TEXT, media_source_type INTEGER DEFAULT 0, author_name TEXT, author_icon_url TEXT, extra TEXT)";
    }
}
