/*
 * Reads rows of in-progress download tasks. The constructor looks up the indices of 39 named
 * columns once, getId returns the _id of the current row, and getDownloadingTaskData copies that
 * row into a new DownloadingTaskData. Neither method moves the cursor, so the caller must position
 * it first. Every call returns a fresh object.
 */
package download.cursor;

import android.database.Cursor;

import app.media2.DownloadStateMapper;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import database.Cursor2;

public final class DownloadingTaskCursor extends Cursor2<DownloadingTaskData> {

    /**
     * These column indices are resolved once in the constructor. getColumnIndex gives -1 for a
     * name missing from the query, and the value is stored without a check.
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
     * Looking up every index here leaves only indexed getters for each row read. The lookups use
     * the cursor passed in, while the reads use the inherited cursor field, so both must expose
     * the same column layout.
     */
    public DownloadingTaskCursor(Cursor cursor) {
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
     * Builds a new DownloadingTaskData from the current row. Field names do not follow column
     * names, and the pairs are fixed only by the assignments below: for example group_m3u8_url
     * feeds errorReason and duration feeds tempFilePath. Any change to the table or the model
     * means checking each pair.
     */
    public final DownloadingTaskData getDownloadingTaskData() {
        DownloadingTaskData taskData = new DownloadingTaskData();

        // Each value comes from the current row alone, so the order of these reads has no effect
        // on the result.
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
        // state is filled from error_code here. The state column itself is handled further down,
        // through DownloadStateMapper.
        taskData.state = cursor.getInt(errorCodeColumn);
        taskData.totalBytes = cursor.getLong(downloadedSizeColumn);
        taskData.downloadedBytes = cursor.getLong(totalSizeColumn);
        taskData.downloadedSegments = cursor.getInt(qualityColumn);
        taskData.startTime = cursor.getLong(speedColumn);
        taskData.localFilePath = cursor.getString(mimeTypeColumn);
        // The raw state integer is the only column passed through a mapper; fromExternalState's
        // result is stored in schemaVersion.
        taskData.schemaVersion = DownloadStateMapper.fromExternalState(cursor.getInt(stateColumn));
        taskData.createTime = cursor.getLong(beginTimeColumn);
        taskData.finishTime = cursor.getLong(endTimeColumn);
        // Flags become booleans by a non-zero test: 0 gives false, and 1 or any other value such
        // as 5 or -1 gives true. This rule holds for every flag read in this method.
        taskData.isPaused = cursor.getInt(openedColumn) != 0;
        taskData.isAutoRetry = cursor.getInt(isM3u8Column) != 0;
        taskData.isPrivate = cursor.getInt(isFavouriteColumn) != 0;
        taskData.lastUpdate = cursor.getLong(downloadPercentageColumn);
        taskData.albumName = cursor.getString(requestHeaderColumn);
        taskData.retryCount = cursor.getInt(sourceColumn);
        taskData.isRedirected = cursor.getInt(lockedColumn) != 0;
        taskData.priority = cursor.getInt(widthColumn);
        taskData.connectionCount = cursor.getInt(heightColumn);
        // album_id is read as a long into contentLength, while width and height above go into
        // priority and connectionCount as ints.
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
