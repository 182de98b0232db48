/*
 * Gives DbHelperBase the statement that creates the browser history table.
 */
package schema;

import database.DbHelperBase;

/** The browser_history table: one row per visited url. */
public final class TaskSchemaStep extends DbHelperBase.Table {
    @Override
    public String createSql() {
        // url is UNIQUE, so each url has at most one row, and inserting a url that is already
        // there breaks the constraint.
        return "CREATE TABLE browser_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT, "
                + "host TEXT, fav_icon_url TEXT, visit_count INTEGER DEFAULT 0, last_visit_time_utc INTEGER DEFAULT 0)";
    }
}
