/*
 * Wraps a cursor over finished-download rows. The constructor resolves a smaller set of column
 * indices once, and every getter reads from whatever row the cursor is on. getDownloadedTaskData
 * copies that row into a new DownloadedTaskData. isPlayable decides from the mime type, duration
 * and quality columns. getName, getLocalPath and getMimeType each return one string column of the
 * row.
 */
package download.cursor;

import android.database.Cursor;
import android.text.TextUtils;

import app.util2.DownloadOptionsCheck;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import database.Cursor2;

public final class DownloadedTaskCursor extends Cursor2<DownloadedTaskData> {

    /**
     * These 25 indices are resolved once and are -1 for any name absent from the query. The
     * progress columns that the other task cursors use are not looked up here.
     */
    public final int idColumn;
    public final int urlColumn;
    public final int webUrlColumn;
    public final int localPathColumn;
    public final int thumbnailUrlColumn;
    public final int durationColumn;
    public final int nameColumn;
    public final int totalSizeColumn;
    public final int qualityColumn;
    public final int mimeTypeColumn;
    public final int beginTimeColumn;
    public final int endTimeColumn;
    public final int openedColumn;
    public final int isFavouriteColumn;
    public final int requestHeaderColumn;
    public final int sourceColumn;
    public final int lockedColumn;
    public final int albumIdColumn;
    public final int widthColumn;
    public final int heightColumn;
    public final int refererListStrColumn;
    public final int mediaSourceTypeColumn;
    public final int authorNameColumn;
    public final int authorIconUrlColumn;
    public final int extraColumn;

    public DownloadedTaskCursor(Cursor cursor) {
        super(cursor);

        idColumn = cursor.getColumnIndex("_id");
        urlColumn = cursor.getColumnIndex("url");
        webUrlColumn = cursor.getColumnIndex("web_url");
        localPathColumn = cursor.getColumnIndex("local_path");
        thumbnailUrlColumn = cursor.getColumnIndex("thumbnail_url");
        durationColumn = cursor.getColumnIndex("duration");
        nameColumn = cursor.getColumnIndex("name");
        totalSizeColumn = cursor.getColumnIndex("total_size");
        qualityColumn = cursor.getColumnIndex("quality");
        mimeTypeColumn = cursor.getColumnIndex("mime_type");
        beginTimeColumn = cursor.getColumnIndex("begin_time");
        endTimeColumn = cursor.getColumnIndex("end_time");
        openedColumn = cursor.getColumnIndex("opened");
        isFavouriteColumn = cursor.getColumnIndex("is_favourite");
        requestHeaderColumn = cursor.getColumnIndex("request_header");
        sourceColumn = cursor.getColumnIndex("source");
        lockedColumn = cursor.getColumnIndex("locked");
        albumIdColumn = cursor.getColumnIndex("album_id");
        widthColumn = cursor.getColumnIndex("width");
        heightColumn = cursor.getColumnIndex("height");
        refererListStrColumn = cursor.getColumnIndex("referer_list_str");
        mediaSourceTypeColumn = cursor.getColumnIndex("media_source_type");
        authorNameColumn = cursor.getColumnIndex("author_name");
        authorIconUrlColumn = cursor.getColumnIndex("author_icon_url");
        extraColumn = cursor.getColumnIndex("extra");
    }

    @Override
    public final long getId() {
        return cursor.getLong(idColumn);
    }

    public final String getLocalPath() {
        return cursor.getString(localPathColumn);
    }

    public final String getMimeType() {
        return cursor.getString(mimeTypeColumn);
    }

    /**
     * True when any of three tests passes, checked in order with short-circuit:
     * DownloadOptionsCheck.isVideo on the mime type, a duration string that is neither null nor
     * empty, or a quality above zero. For example, a row with duration "" and quality 0 depends on
     * isVideo alone, while a quality of 720 makes the result true whatever the first two give.
     */
    public final boolean isPlayable() {
        return DownloadOptionsCheck.isVideo(getMimeType())
                || !TextUtils.isEmpty(cursor.getString(durationColumn))
                || cursor.getInt(qualityColumn) > 0;
    }

    /**
     * Builds a new DownloadedTaskData from the current row. The pairs are fixed only by these
     * assignments: for example thumbnail_url feeds mimeType, extra feeds userAgent and
     * author_icon_url feeds extraJson. After changing the table or the model, check each pair.
     */
    public final DownloadedTaskData getDownloadedTaskData() {
        DownloadedTaskData taskData = new DownloadedTaskData();

        taskData.taskId = cursor.getLong(idColumn);
        taskData.url = cursor.getString(urlColumn);
        taskData.referrer = cursor.getString(webUrlColumn);
        taskData.filePath = cursor.getString(localPathColumn);
        taskData.mimeType = cursor.getString(thumbnailUrlColumn);
        taskData.tempFilePath = cursor.getString(durationColumn);
        taskData.title = cursor.getString(nameColumn);
        taskData.fileSize = cursor.getLong(totalSizeColumn);
        taskData.segmentCount = cursor.getInt(qualityColumn);
        taskData.localFilePath = cursor.getString(mimeTypeColumn);
        taskData.createTime = cursor.getLong(beginTimeColumn);
        taskData.finishTime = cursor.getLong(endTimeColumn);
        // Flag columns become booleans by a non-zero test, so 0 gives false and any other value,
        // such as 1 or 3, gives true.
        taskData.isPrivate = cursor.getInt(openedColumn) != 0;
        taskData.isFavorite = cursor.getInt(isFavouriteColumn) != 0;
        taskData.albumName = cursor.getString(requestHeaderColumn);
        taskData.connectionCount = cursor.getInt(sourceColumn);
        taskData.isRedirected = cursor.getInt(lockedColumn) != 0;
        taskData.priority = cursor.getInt(widthColumn);
        taskData.retryCount = cursor.getInt(heightColumn);
        taskData.contentLength = cursor.getLong(albumIdColumn);
        taskData.cookies = cursor.getString(refererListStrColumn);
        taskData.errorCode = cursor.getInt(mediaSourceTypeColumn);
        taskData.userAgent = cursor.getString(extraColumn);
        taskData.tag = cursor.getString(authorNameColumn);
        taskData.extraJson = cursor.getString(authorIconUrlColumn);

        return taskData;
    }

    public final String getName() {
        return cursor.getString(nameColumn);
    }
}
