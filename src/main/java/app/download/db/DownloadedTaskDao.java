/*
 * Reads and writes rows of the downloaded_task table through the helper inherited from
 * ItemCounter. buildQuery turns a DownloadedTaskQuery into a SqlQuery holding a WHERE clause with
 * ? placeholders, its matching argument array and an ORDER BY string. countTasks and queryTasks
 * both run through buildQuery, so one filter set counts and lists the same rows. insertTask and
 * updateAlbumId write single rows, and getTask reads one row by _id into a DownloadedTaskData
 * through DownloadedTaskCursor.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.download.task2.FileTypeFilter;
import app.module.Logger;
import app.videodb.ItemCounter;
import download.cursor.DownloadedTaskCursor;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.util.ArrayList;
import java.util.List;

public final class DownloadedTaskDao extends ItemCounter {
    public static final Logger LOG = new Logger("DownloadedTaskDao");

    /**
     * Builds the clause by appending one fragment per active filter, prefixing " AND " once the
     * clause is non-empty, and adding each bound value to args in the same order as its ? so the
     * two stay aligned. For example, typeFilter Image with albumId 5 gives " mime_type LIKE ?  AND
     * album_id = ? " and args ["image/%", "5"]. With no filter active the selection stays empty.
     */
    public static SqlQuery buildQuery(DownloadedTaskQuery query) {
        List<String> args = new ArrayList<>();
        String selection = "";

        // 根据文件类型筛选
        if (query.typeFilter != null && query.typeFilter != FileTypeFilter.All) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            // ImageAndVideo and Others use the same five patterns, ORed with LIKE in one and ANDed
            // with NOT LIKE in the other, so a row with a non-null mime_type falls into exactly
            // one of them. A NULL mime_type makes both LIKE and NOT LIKE yield NULL, so such rows
            // match neither and appear only under All.
            if (query.typeFilter == FileTypeFilter.ImageAndVideo) {
                selection = selection + " (mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ?) ";
                args.add("image/%");
                args.add("video/%");
                args.add("application/mp4");
                args.add("application/octet-stream");
                args.add("binary/octet-stream");
            } else if (query.typeFilter == FileTypeFilter.Others) {
                selection = selection
                        + " (mime_type NOT LIKE ? AND mime_type NOT LIKE ? AND "
                        + "mime_type NOT LIKE ? AND mime_type NOT LIKE ? AND mime_type NOT LIKE ?) ";
                args.add("image/%");
                args.add("video/%");
                args.add("application/mp4");
                args.add("application/octet-stream");
                args.add("binary/octet-stream");
            } else if (query.typeFilter == FileTypeFilter.Video) {
                // Video also counts application/mp4 and the octet-stream types, so a row can match
                // both Video and ImageAndVideo, while Image takes only image/ types.
                selection = selection + " (mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ?) ";
                args.add("video/%");
                args.add("application/mp4");
                args.add("application/octet-stream");
                args.add("binary/octet-stream");
            } else if (query.typeFilter == FileTypeFilter.Image) {
                selection = selection + " mime_type LIKE ? ";
                args.add("image/%");
            }
        }

        // 根据专辑 ID 筛选
        if (query.albumId > 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " album_id = ? ";
            args.add(String.valueOf(query.albumId));
        }

        // 根据锁定状态筛选
        if (query.lockedState >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " locked = ? ";
            args.add(String.valueOf(query.lockedState));
        }

        // 根据收藏状态筛选
        if (query.favouriteState >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " is_favourite = ? ";
            args.add(String.valueOf(query.favouriteState));
        }

        // 根据打开状态筛选
        if (query.openedState >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " opened = ? ";
            args.add(String.valueOf(query.openedState));
        }

        // 根据名称筛选
        if ((query.name != null) && !TextUtils.isEmpty(query.name)) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " name LIKE ? ";
            args.add("%" + query.name + "%");
        }

        // 根据 web_url 筛选
        if ((query.webUrls != null) && !query.webUrls.isEmpty()) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " (";
            for (int i = 0; i < query.webUrls.size(); i++) {
                if (i > 0) {
                    selection = selection + " OR ";
                }
                selection = selection + " INSTR(web_url, ?) > 0 ";
                args.add(query.webUrls.get(i));
            }
            selection = selection + ")";
        }

        String[] selectionArgs = args.toArray(new String[args.size()]);

        // 排序
        String orderBy = null;
        if (query.sortOrder == 0) {
            orderBy = "end_time DESC";
        } else if (query.sortOrder == 1) {
            orderBy = "end_time ASC";
        } else if (query.sortOrder == 2) {
            orderBy = "name ASC";
        } else if (query.sortOrder == 3) {
            orderBy = "name DESC";
        } else if (query.sortOrder == 4) {
            orderBy = "total_size DESC";
        } else if (query.sortOrder == 5) {
            orderBy = "total_size ASC";
        } else if (query.sortOrder == 6) {
            orderBy = "begin_time ASC";
        } else if (query.sortOrder == 7) {
            orderBy = "begin_time DESC";
        }

        LOG.debug("selectionArgs " + args);
        LOG.debug("selection = " + selection);

        SqlQuery sqlQuery = new SqlQuery();
        sqlQuery.selection = selection;
        sqlQuery.selectionArgs = selectionArgs;
        sqlQuery.orderBy = orderBy;
        return sqlQuery;
    }

    /**
     * Holder for buildQuery's output; selection and selectionArgs must be used together, and
     * orderBy may be null.
     */
    public static final class SqlQuery {
        public String[] selectionArgs;
        public String orderBy;
        public String selection;
    }

    public DownloadedTaskDao(Context context) {
        super(context);
    }

    /**
     * Copies the task's fields into column values and returns the row id from
     * SQLiteDatabase.insert, which is -1 on failure. Tasks whose url starts with data: are skipped
     * with 0 returned, so 0 means nothing was written; task.url must be non-null.
     */
    public long insertTask(DownloadedTaskData task) {
        android.content.ContentValues values = new android.content.ContentValues();
        // data: URLs are not stored
        if (task.url.startsWith("data:")) {
            return 0;
        }
        values.put("url", task.url);
        values.put("web_url", task.referrer);
        values.put("name", task.title);
        values.put("local_path", task.filePath);
        values.put("total_size", task.fileSize);
        values.put("quality", task.segmentCount);
        values.put("thumbnail_url", task.mimeType);
        values.put("duration", task.tempFilePath);
        values.put("mime_type", task.localFilePath);
        values.put("begin_time", task.createTime);
        values.put("end_time", task.finishTime);
        values.put("request_header", task.albumName);
        values.put("source", task.connectionCount);
        values.put("album_id", task.contentLength);
        values.put("width", task.priority);
        values.put("height", task.retryCount);
        values.put("referer_list_str", task.cookies);
        values.put("extra", task.userAgent);
        values.put("media_source_type", task.errorCode);
        values.put("author_name", task.tag);
        values.put("author_icon_url", task.extraJson);
        LOG.debug("Insert");
        long resId = helper.getWritableDatabase().insert("downloaded_task", null, values);
        return resId;
    }

    /**
     * Returns true only if a row with this _id existed and was updated.
     */
    public final boolean updateAlbumId(long id, long albumId) {
        ContentValues values = new ContentValues();
        values.put("album_id", Long.valueOf(albumId));
        return helper.getWritableDatabase().
                update("downloaded_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Converts the row before the finally block closes the cursor, so the returned object is built
     * while the cursor is still open; returns null when no row has this _id.
     */
    public final DownloadedTaskData getTask(long taskId) {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("downloaded_task", null,
                    "_id = ?", new String[] {String.valueOf(taskId)}, null, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                DownloadedTaskCursor taskCursor = new DownloadedTaskCursor(cursor);
                return taskCursor.getDownloadedTaskData();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final int countTasks(DownloadedTaskQuery query) {
        SqlQuery sqlQuery = buildQuery(query);
        return countRows("downloaded_task", sqlQuery.selection, sqlQuery.selectionArgs);
    }

    /**
     * Returns an open cursor over the filtered, sorted rows; the caller owns it and must close it.
     */
    public final DownloadedTaskCursor queryTasks(DownloadedTaskQuery query) {
        SqlQuery sqlQuery = buildQuery(query);
        Cursor cursor = helper.getReadableDatabase().query("downloaded_task", null,
                sqlQuery.selection, sqlQuery.selectionArgs, null, null, sqlQuery.orderBy);
        return new DownloadedTaskCursor(cursor);
    }

    /**
     * Filter and sort options for buildQuery. The constructor sets the three state filters to -1,
     * which disables them; albumId 0, a null or empty name, null or empty webUrls and a null or
     * All typeFilter also disable their filters, and sortOrder 0 lists the latest end_time first.
     */
    public static final class DownloadedTaskQuery {
        public long albumId;
        @Nullable
        public String name;
        @Nullable
        public List<String> webUrls;
        public int sortOrder;
        public FileTypeFilter typeFilter;
        public int lockedState;
        public int favouriteState;
        public int openedState;

        public DownloadedTaskQuery() {
            lockedState = -1;
            favouriteState = -1;
            openedState = -1;
            sortOrder = 0;
        }
    }
}
