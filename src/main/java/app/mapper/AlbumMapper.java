package app.mapper;

import android.content.ContentValues;
import android.content.Context;

import com.drasavik.main.model.Album;

import app.module.Logger;
import app.videodb.ItemCounter;

/**
 * The album table's store: AlbumController reads and writes its rows through helper.
 */
public final class AlbumMapper extends ItemCounter {
    public static final Logger logger = new Logger("AlbumMapper");

    public AlbumMapper(Context context) {
        super(context);
    }

    /** The columns of a new album row; create_time is the moment it is made. */
    public static ContentValues toContentValues(Album album) {
        ContentValues values = new ContentValues();
        values.put("name", album.name);
        values.put("type", album.type);
        values.put("locked", album.locked ? 1 : 0);
        values.put("highlight", album.highlight ? 1 : 0);
        values.put("display_mode", album.displayModeStr);
        values.put("sort_type", album.sortType);
        values.put("child_file_count", album.childCount);
        values.put("cover_task_id", album.coverTaskId);
        values.put("create_time", album.createTime > 0 ? album.createTime : System.currentTimeMillis());
        return values;
    }
}
