/*
 * Maps bookmark rows, through the helper inherited from ItemCounter, into Bookmark objects, and
 * writes back only the position column. Every lookup builds its objects with read, so a column
 * reaches Bookmark only if read copies it. The fav icon blob is fetched on its own by id.
 */
package app.mapper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.data.Bookmark;
import app.module.Logger;
import app.videodb.ItemCounter;

import java.util.ArrayList;

/**
 * Reads and writes the bookmark table. The list is ordered by position, which starts as the row id
 * and changes when the user drags a bookmark.
 */
public final class BookmarkMapper extends ItemCounter {
    public static final Logger logger = new Logger("BookmarkMapper");

    public BookmarkMapper(Context context) {
        super(context);
    }

    public final ArrayList<Bookmark> getAll() {
        ArrayList<Bookmark> list = new ArrayList<>();
        // Ties on position fall back to _id, so bookmarks with equal positions keep a stable
        // order; try-with-resources closes the cursor even if read throws.
        try (Cursor cursor = helper.getReadableDatabase().query("bookmark", null, null, null, null, null, "position ASC, _id ASC")) {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        }
        return list;
    }

    public final Bookmark findById(long id) {
        // Gives null when no row has this id.
        return findOne("_id = ?", String.valueOf(id));
    }

    public final Bookmark findByUrl(String url) {
        // With no ORDER BY, which row comes first when several bookmarks share a url is not fixed.
        return findOne("url = ?", url);
    }

    /**
     * read leaves fav_icon out, so the icon bytes come only from this call. The result is null
     * when the row is missing or the column is null.
     */
    public final byte[] getFavIcon(long id) {
        try (Cursor cursor = helper.getReadableDatabase().query("bookmark", new String[]{"fav_icon"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    /**
     * An id that matches no row changes nothing; the affected-row count is not checked.
     */
    public final void updatePosition(long id, long position) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        helper.getWritableDatabase().update("bookmark", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    private Bookmark findOne(String selection, String arg) {
        try (Cursor cursor = helper.getReadableDatabase().query("bookmark", null, selection, new String[]{arg}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * getColumnIndexOrThrow throws if the cursor lacks a column, so queries feeding this method
     * select every column (a null projection). The position column is not copied.
     */
    private static Bookmark read(Cursor cursor) {
        Bookmark bookmark = new Bookmark();
        bookmark.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        bookmark.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        bookmark.name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        bookmark.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("fav_icon_url"));
        bookmark.screenshotName = cursor.getString(cursor.getColumnIndexOrThrow("screenshot_name"));
        bookmark.createTimeUtc = cursor.getLong(cursor.getColumnIndexOrThrow("create_time_utc"));
        bookmark.visitCount = cursor.getLong(cursor.getColumnIndexOrThrow("visit_count"));
        bookmark.lastVisitTimeUtc = cursor.getLong(cursor.getColumnIndexOrThrow("last_visit_time_utc"));
        return bookmark;
    }
}
