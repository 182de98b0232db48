/*
 * Maps rows of the tab table to TabRecord objects and lists a group's tab ids. It reads through
 * the database helper inherited from ItemCounter.
 */
package app.tab;

import android.content.Context;
import android.database.Cursor;

import app.model.TabRecord;
import app.module.Logger;
import app.videodb.ItemCounter;

/** Reads the tab table. */
public final class TabDao extends ItemCounter {
    public static final Logger LOG = new Logger("TabDao");

    public TabDao(Context context) {
        super(context);
    }

    /** Null when no row has this id. */
    public final TabRecord queryTab(long tabId) {
        // The id is bound as a string selection argument; try-with-resources closes the cursor on
        // every return, the null one included.
        try (Cursor cursor = helper.getReadableDatabase().query("tab", null, "_id = ?", new String[]{String.valueOf(tabId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TabRecord record = new TabRecord();
            // Columns are found by name, so getColumnIndexOrThrow throws IllegalArgumentException
            // if one is absent; only the first matching row is read.
            record.tabId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            record.tabGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("tab_group_id"));
            record.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            record.openerTabId = cursor.getLong(cursor.getColumnIndexOrThrow("opener_tab_id"));
            record.favIconPath = cursor.getString(cursor.getColumnIndexOrThrow("fav_icon_local_path"));
            record.thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_local_path"));
            record.orderId = cursor.getInt(cursor.getColumnIndexOrThrow("order_id"));
            return record;
        }
    }

    /** The ids of the group's tabs in creation order. */
    public final long[] queryTabIds(long tabGroupId) {
        try (Cursor cursor = helper.getReadableDatabase().query("tab", new String[]{"_id"}, "tab_group_id = ?", new String[]{String.valueOf(tabGroupId)}, null, null, "_id ASC")) {
            // The array is sized from the row count up front, so a group with no tabs yields an
            // empty array, never null.
            long[] ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                // Index 0 is _id, the only column projected.
                ids[i] = cursor.getLong(0);
            }
            return ids;
        }
    }
}
