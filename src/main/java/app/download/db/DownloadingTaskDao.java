/*
 * Reads and updates rows of the downloading_task table through the helper inherited from
 * ItemCounter. Internal state codes are converted with DownloadStateMapper.toExternalState before
 * binding, since the state column holds external values. buildPlaceholders and buildArgs produce
 * an IN list and its arguments in matching order for countTasks and queryByStates, while
 * queryTasks builds its own clause the same way.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import app.media2.DownloadStateMapper;
import app.module.Logger;
import app.videodb.ItemCounter;
import download.cursor.DownloadingTaskCursor;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import java.util.ArrayList;
import java.util.List;

public final class DownloadingTaskDao extends ItemCounter {
    public static final Logger LOG = new Logger("DownloadingTaskDao");

    /**
     * Filters for queryTasks: albumId above 0 limits to one album, a null or empty states array
     * means any state, and sortOrder uses codes 0 to 7, with 0 meaning latest end_time first.
     */
    public static final class DownloadingTaskQuery {
        public long albumId;
        public int[] states;
        public int sortOrder;

        public DownloadingTaskQuery() {
            this.sortOrder = 0;
        }
    }

    public DownloadingTaskDao(Context context) {
        super(context);
    }

    /**
     * Returns true if a row with this _id was updated. A full database is logged and reported as
     * false instead of throwing; other SQLite errors propagate to the caller.
     */
    public final boolean updateTask(long taskId, ContentValues values) {
        try {
            return helper.getWritableDatabase().
                update("downloading_task", values, "_id=?", new String[] {String.valueOf(taskId)}) > 0;
        } catch (SQLiteFullException e) {
            String str = "Cannot persist download task while database storage is full, id: " + taskId;
            LOG.error(str, e);
            return false;
        }
    }

    /**
     * Converts the first matching row before the finally block closes the cursor; returns null if
     * no row has this _id.
     */
    public final DownloadingTaskData getTask(long taskId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query("downloading_task", null,
                "_id = ?", new String[] {String.valueOf(taskId)}, null, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                DownloadingTaskCursor taskCursor = new DownloadingTaskCursor(cursor);
                return taskCursor.getDownloadingTaskData();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns an open cursor the caller must close. Two states with albumId 7 give "state IN (?,
     * ?) AND  album_id = ? " with the two mapped states followed by "7"; with no states the album
     * test stands alone, and with neither filter every row is listed.
     */
    public final DownloadingTaskCursor queryTasks(DownloadingTaskQuery download2Query) {
        String selection = "";
        List<String> selectionArgs = new ArrayList<>();
        // 根据下载状态筛选，存进数据库的是外部状态
        if ((download2Query.states != null) && (download2Query.states.length > 0)) {
            selection = "state IN " + buildPlaceholders(download2Query.states);
            for (int i = 0; i < download2Query.states.length; ++i) {
                selectionArgs.add(String.valueOf(
                    DownloadStateMapper.toExternalState(download2Query.states[i])));
            }
        }
        // 根据 albumId 筛选
        if (download2Query.albumId > 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection += " AND ";
            }
            selection = selection + " album_id = ? ";
            selectionArgs.add(String.valueOf(download2Query.albumId));
        }
        String[] selectionArgsParam = selectionArgs.toArray(new String[selectionArgs.size()]);
        // 排序策略
        String orderBy = null;
        if (download2Query.sortOrder == 0) {
            orderBy = "end_time DESC";
        } else if (download2Query.sortOrder == 1) {
            orderBy = "end_time ASC";
        } else if (download2Query.sortOrder == 2) {
            orderBy = "name ASC";
        } else if (download2Query.sortOrder == 3) {
            orderBy = "name DESC";
        } else if (download2Query.sortOrder == 4) {
            orderBy = "total_size DESC";
        } else if (download2Query.sortOrder == 5) {
            orderBy = "total_size ASC";
        } else if (download2Query.sortOrder == 6) {
            orderBy = "begin_time ASC";
        } else if (download2Query.sortOrder == 7) {
            orderBy = "begin_time DESC";
        }
        LOG.debug("selectionArgs " + selectionArgs);
        LOG.debug("selection = " + selection);
        Cursor cursor = helper.getReadableDatabase().query("downloading_task", null,
                selection, selectionArgsParam, null, null, orderBy);
        return new DownloadingTaskCursor(cursor);
    }

    /**
     * Counts rows in the given states, optionally within one album. states is expected to be
     * non-empty, and a null array fails in buildArgs when its length is read. The single COUNT row
     * is read as an int, and 0 is returned if the cursor has no row.
     */
    public final int countTasks(int[] states, long albumId) {
        Cursor cursor = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = "";
        selection = selection + "state IN " + buildPlaceholders(states);
        if (albumId > 0) {
            selection += " AND album_id=?";
        }
        String[] selectionArgs = buildArgs(states, albumId);
        try {
            cursor = db.query("downloading_task", new String[]{"COUNT(_id) AS download_task_count"},
                    selection, selectionArgs, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Lists tasks in the given states in _id order, passing -1 to buildArgs so no album argument
     * is added; the caller closes the cursor.
     */
    public final DownloadingTaskCursor queryByStates(int[] states) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = "";
        selection = selection + "state IN " + buildPlaceholders(states);
        String[] selectionArgs = buildArgs(states, -1);
        Cursor cursor = db.query("downloading_task", null, selection, selectionArgs, null, null, "_id");
        return new DownloadingTaskCursor(cursor);
    }

    /**
     * Returns a parenthesised list with one ? per state, such as "(?, ?, ?)" for three states and
     * "(?)" for one; returns null for a null or empty array.
     */
    public static String buildPlaceholders(int[] states) {
        if ((states != null) && (states.length > 0)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < states.length; ++i) {
                if (i == 0) {
                    builder.append("(");
                } else {
                    builder.append(", ");
                }
                builder.append("?");
                if (i == states.length - 1) {
                    builder.append(")");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Puts the mapped states first and the album id last, matching a clause written as the IN list
     * followed by album_id=?; the array gets one extra slot only when albumId is above 0.
     */
    public static String[] buildArgs(int[] states, long albumId) {
        String[] args = new String[states.length + (albumId > 0 ? 1 : 0)];
        for (int i = 0; i < states.length; ++i) {
            args[i] = String.valueOf(DownloadStateMapper.toExternalState(states[i]));
        }
        if (albumId > 0) {
            args[states.length] = String.valueOf(albumId);
        }
        return args;
    }

}
