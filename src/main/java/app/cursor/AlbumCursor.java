/*
 * Maps the current row of a wrapped cursor to an Album. Each column is looked up by name with
 * getColumnIndexOrThrow, so a query without any one of these columns throws instead of leaving
 * that field at its default.
 */
package app.cursor;

import android.database.Cursor;

import com.drasavik.main.model.Album;

import database.Cursor2;

/**
 * Reads rows of the album table (or of album_with_cover_task_view) into Albums.
 */
public final class AlbumCursor extends Cursor2<Album> {

    public AlbumCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public long getId() {
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    public Album getItem() {
        Album album = new Album();
        album.id = getId();
        album.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        album.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        // Flags are stored as integers. Any nonzero value counts as true, so 2 reads the same as
        // 1.
        album.locked = cursor.getInt(cursor.getColumnIndexOrThrow("locked")) != 0;
        album.highlight = cursor.getInt(cursor.getColumnIndexOrThrow("highlight")) != 0;
        // The display mode is kept as its stored text, not converted here.
        album.displayModeStr = cursor.getString(cursor.getColumnIndexOrThrow("display_mode"));
        album.sortType = cursor.getInt(cursor.getColumnIndexOrThrow("sort_type"));
        album.childCount = cursor.getInt(cursor.getColumnIndexOrThrow("child_file_count"));
        album.coverTaskId = cursor.getLong(cursor.getColumnIndexOrThrow("cover_task_id"));
        album.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        return album;
    }
}
