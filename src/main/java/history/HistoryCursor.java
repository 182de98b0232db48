/*
 * Wraps a history query's cursor and looks up each column's position once, when it is built, so
 * reading a row needs no name lookups.
 */
package history;

import android.database.Cursor;

import database.Cursor2;

/** Rows of the browser_history table, newest visit first. */
public final class HistoryCursor extends Cursor2<Object> {
    public final int idIndex;
    public final int urlIndex;
    public final int titleIndex;
    public final int hostIndex;
    public final int favIconUrlIndex;
    public final int timeIndex;

    public HistoryCursor(Cursor cursor) {
        super(cursor);
        // getColumnIndex gives -1 for a column the query did not select.
        idIndex = cursor.getColumnIndex("_id");
        urlIndex = cursor.getColumnIndex("url");
        titleIndex = cursor.getColumnIndex("title");
        hostIndex = cursor.getColumnIndex("host");
        favIconUrlIndex = cursor.getColumnIndex("fav_icon_url");
        timeIndex = cursor.getColumnIndex("last_visit_time_utc");
    }

    @Override
    public final long getId() {
        // Reads the _id column of the row the cursor is on now.
        return cursor.getLong(idIndex);
    }
}
