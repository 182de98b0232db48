package app.mapper;

import android.content.Context;

import app.videodb.ItemCounter;

/**
 * The store behind album_with_cover_task_view (each album with its cover file), which
 * AlbumController queries through helper.
 */
public final class CoverTaskMapper extends ItemCounter {
    public CoverTaskMapper(Context context) {
        super(context);
    }
}
