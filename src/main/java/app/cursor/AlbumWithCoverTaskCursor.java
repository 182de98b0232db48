/*
 * Wraps one cursor twice: the inner AlbumCursor reads the album columns and this class adds the
 * cover columns. Because both hold the same cursor object, they read the same row as it moves.
 */
package app.cursor;

import android.database.Cursor;

import com.drasavik.main.model.AlbumWithCoverTask;

import database.Cursor2;

/**
 * Reads rows of album_with_cover_task_view: each album with its cover file's columns.
 */
public final class AlbumWithCoverTaskCursor extends Cursor2<AlbumWithCoverTask> {

    public final AlbumCursor albumCursor;

    public AlbumWithCoverTaskCursor(Cursor cursor) {
        super(cursor);
        albumCursor = new AlbumCursor(cursor);
    }

    @Override
    public long getId() {
        return albumCursor.getId();
    }

    public AlbumWithCoverTask getItem() {
        AlbumWithCoverTask item = new AlbumWithCoverTask();
        item.album = albumCursor.getItem();
        item.coverPath = cursor.getString(cursor.getColumnIndexOrThrow("cover_task_local_path"));
        item.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("cover_task_mime_type"));
        item.coverName = cursor.getString(cursor.getColumnIndexOrThrow("cover_task_thumbnail_url"));
        // getColumnIndex returns -1 for a missing column, so a result without cover_task_end_time
        // gives a coverDate of 0 rather than throwing.
        int endTime = cursor.getColumnIndex("cover_task_end_time");
        item.coverDate = endTime >= 0 ? cursor.getLong(endTime) : 0L;
        return item;
    }
}
