package schema;

import database.DbHelperBase;

/** The bookmark table of the in-app browser; position orders the bookmark list. */
public final class TaskSchemaStepD extends DbHelperBase.Table {
    @Override
    public String createSql() {
        return "CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, fav_icon BLOB, "
                + "fav_icon_url TEXT, screenshot_name TEXT, create_time_utc INTEGER DEFAULT 0, visit_count INTEGER DEFAULT 0, "
                + "last_visit_time_utc INTEGER DEFAULT 0, position INTEGER DEFAULT 0)";
    }
}
