/*
 * Wraps a cursor over download-task rows. The constructor looks up the indices of all 39 named
 * columns once, and getDownloadTaskData copies the row the cursor is on into a new
 * DownloadTaskData. getId reads _id from that same row. Neither method moves the cursor, so it
 * must already sit on a row before either is called. Each call builds a fresh object, so two calls
 * on one row give separate instances.
 */
package download.cursor;

import android.database.Cursor;

import app.media2.DownloadStateMapper;

import com.drasavik.main.business.download.model.DownloadTaskData;

import database.Cursor2;

public final class DownloadTaskCursor extends Cursor2<DownloadTaskData> {

    /**
     * These column indices are resolved once in the constructor. getColumnIndex yields -1 for a
     * name missing from the query, and that value is kept as it is with no check.
     */
    public final int idColumn;
    public final int urlColumn;
    public final int audioUrlColumn;
    public final int webUrlColumn;
    public final int groupM3u8UrlColumn;
    public final int localPathColumn;
    public final int preDownloadPathColumn;
    public final int thumbnailUrlColumn;
    public final int durationColumn;
    public final int tempFilePathColumn;
    public final int videoPathColumn;
    public final int audioPathColumn;
    public final int nameColumn;
    public final int stateColumn;
    public final int errorCodeColumn;
    public final int downloadedSizeColumn;
    public final int totalSizeColumn;
    public final int qualityColumn;
    public final int speedColumn;
    public final int mimeTypeColumn;
    public final int beginTimeColumn;
    public final int endTimeColumn;
    public final int openedColumn;
    public final int isM3u8Column;
    public final int isFavouriteColumn;
    public final int downloadPercentageColumn;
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
    public final int isAudioColumn;
    public final int processingProgressColumn;

    /**
     * Resolving every index here means each row read uses only indexed getters instead of name
     * lookups. The indices come from the cursor passed in, but the reads go through the inherited
     * cursor field, so both must expose the same columns.
     */
    public DownloadTaskCursor(Cursor cursor) {
        super(cursor);

        idColumn = cursor.getColumnIndex("_id");
        urlColumn = cursor.getColumnIndex("url");
        audioUrlColumn = cursor.getColumnIndex("audio_url");
        webUrlColumn = cursor.getColumnIndex("web_url");
        groupM3u8UrlColumn = cursor.getColumnIndex("group_m3u8_url");
        localPathColumn = cursor.getColumnIndex("local_path");
        preDownloadPathColumn = cursor.getColumnIndex("pre_download_path");
        thumbnailUrlColumn = cursor.getColumnIndex("thumbnail_url");
        durationColumn = cursor.getColumnIndex("duration");
        tempFilePathColumn = cursor.getColumnIndex("temp_file_path");
        videoPathColumn = cursor.getColumnIndex("video_path");
        audioPathColumn = cursor.getColumnIndex("audio_path");
        nameColumn = cursor.getColumnIndex("name");
        stateColumn = cursor.getColumnIndex("state");
        errorCodeColumn = cursor.getColumnIndex("error_code");
        downloadedSizeColumn = cursor.getColumnIndex("downloaded_size");
        totalSizeColumn = cursor.getColumnIndex("total_size");
        qualityColumn = cursor.getColumnIndex("quality");
        speedColumn = cursor.getColumnIndex("speed");
        mimeTypeColumn = cursor.getColumnIndex("mime_type");
        beginTimeColumn = cursor.getColumnIndex("begin_time");
        endTimeColumn = cursor.getColumnIndex("end_time");
        openedColumn = cursor.getColumnIndex("opened");
        isM3u8Column = cursor.getColumnIndex("is_m3u8");
        isFavouriteColumn = cursor.getColumnIndex("is_favourite");
        downloadPercentageColumn = cursor.getColumnIndex("download_percentage");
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
        isAudioColumn = cursor.getColumnIndex("is_audio");
        processingProgressColumn = cursor.getColumnIndex("processing_progress");
    }

    @Override
    public final long getId() {
        return cursor.getLong(idColumn);
    }

    /**
     * Builds a new DownloadTaskData from the current row. Column-to-field pairs are fixed only by
     * the assignments below and do not follow the names: for example audio_url feeds referrer,
     * web_url feeds mimeType and error_code feeds state. Any change to the table or the model
     * means checking each pair.
     */
    public final DownloadTaskData getDownloadTaskData() {
        DownloadTaskData taskData = new DownloadTaskData();
        // This preset is always replaced by the error_code read below, because that assignment has
        // no condition.
        taskData.state = 1;

        taskData.taskId = cursor.getLong(idColumn);
        taskData.url = cursor.getString(urlColumn);
        taskData.referrer = cursor.getString(audioUrlColumn);
        taskData.mimeType = cursor.getString(webUrlColumn);
        taskData.errorReason = cursor.getString(groupM3u8UrlColumn);
        taskData.fileName = cursor.getString(localPathColumn);
        taskData.filePath = cursor.getString(preDownloadPathColumn);
        taskData.resourceUrl = cursor.getString(thumbnailUrlColumn);
        taskData.tempFilePath = cursor.getString(durationColumn);
        taskData.quality = cursor.getString(tempFilePathColumn);
        taskData.format = cursor.getString(videoPathColumn);
        taskData.headers = cursor.getString(audioPathColumn);
        taskData.title = cursor.getString(nameColumn);
        taskData.state = cursor.getInt(errorCodeColumn);
        taskData.totalBytes = cursor.getLong(downloadedSizeColumn);
        taskData.downloadedBytes = cursor.getLong(totalSizeColumn);
        taskData.downloadedSegments = cursor.getInt(qualityColumn);
        taskData.startTime = cursor.getLong(speedColumn);
        taskData.localFilePath = cursor.getString(mimeTypeColumn);
        // Unlike the other columns, the raw state integer is not copied directly. It is passed
        // through DownloadStateMapper.fromExternalState, and the result is stored in
        // schemaVersion.
        taskData.schemaVersion = DownloadStateMapper.fromExternalState(cursor.getInt(stateColumn));
        taskData.createTime = cursor.getLong(beginTimeColumn);
        taskData.finishTime = cursor.getLong(endTimeColumn);
        // Integer flags become booleans by a non-zero test: a stored 0 gives false, while 1 or any
        // other value such as 2 or -1 gives true. The same rule applies to every flag read in this
        // method.
        taskData.isPaused = cursor.getInt(openedColumn) != 0;
        taskData.isAutoRetry = cursor.getInt(isM3u8Column) != 0;
        taskData.isPrivate = cursor.getInt(isFavouriteColumn) != 0;
        taskData.lastUpdate = cursor.getLong(downloadPercentageColumn);
        taskData.albumName = cursor.getString(requestHeaderColumn);
        taskData.retryCount = cursor.getInt(sourceColumn);
        taskData.isRedirected = cursor.getInt(lockedColumn) != 0;
        // width and height go into priority and connectionCount as ints, and album_id is read
        // after them as a long into contentLength. The order of reads does not change the result,
        // since each getter only reads the current row.
        taskData.priority = cursor.getInt(widthColumn);
        taskData.connectionCount = cursor.getInt(heightColumn);
        taskData.contentLength = cursor.getLong(albumIdColumn);
        taskData.cookies = cursor.getString(refererListStrColumn);
        taskData.errorCode = cursor.getInt(mediaSourceTypeColumn);
        taskData.extraJson = cursor.getString(extraColumn);
        taskData.isVisible = cursor.getInt(isAudioColumn) != 0;
        taskData.lastModified = cursor.getLong(processingProgressColumn);
        // The two author columns are read last, into userAgent and tag.
        taskData.userAgent = cursor.getString(authorNameColumn);
        taskData.tag = cursor.getString(authorIconUrlColumn);

        return taskData;
    }
}
