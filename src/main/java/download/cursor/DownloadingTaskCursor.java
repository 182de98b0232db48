package download.cursor;

import android.database.Cursor;

import app.media2.DownloadStateMapper;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import database.Cursor2;

/**
 * Reads in-progress download rows into DownloadingTaskData, with the same column set as
 * DownloadTaskCursor.
 */
public final class DownloadingTaskCursor extends Cursor2<DownloadingTaskData> {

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
     * Column indexes are fixed at construction. A column the query did not select gets -1, and
     * reads of that column go to that index.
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
        // Reads the current row; the cursor must already be positioned on one.
        return cursor.getLong(idColumn);
    }

    /**
     * Builds a new DownloadingTaskData from the current row on each call. The cursor is never
     * moved here.
     */
    public final DownloadingTaskData getDownloadingTaskData() {
        DownloadingTaskData taskData = new DownloadingTaskData();

        taskData.id = cursor.getLong(idColumn);
        // String columns holding NULL come back as null, so URLs, paths and names may be null.
        taskData.url = cursor.getString(urlColumn);
        taskData.audioUrl = cursor.getString(audioUrlColumn);
        taskData.webUrl = cursor.getString(webUrlColumn);
        taskData.groupM3u8Url = cursor.getString(groupM3u8UrlColumn);
        taskData.localPath = cursor.getString(localPathColumn);
        taskData.preDownloadPath = cursor.getString(preDownloadPathColumn);
        taskData.thumbnailUrl = cursor.getString(thumbnailUrlColumn);
        taskData.duration = cursor.getString(durationColumn);
        taskData.tempFilePath = cursor.getString(tempFilePathColumn);
        taskData.videoPath = cursor.getString(videoPathColumn);
        taskData.audioPath = cursor.getString(audioPathColumn);
        taskData.name = cursor.getString(nameColumn);
        taskData.speed = cursor.getLong(stateColumn);
        taskData.errorCode = cursor.getInt(errorCodeColumn);
        taskData.downloadedSize = cursor.getLong(downloadedSizeColumn);
        taskData.totalSize = cursor.getLong(totalSizeColumn);
        taskData.quality = cursor.getInt(qualityColumn);
        taskData.speed = cursor.getLong(speedColumn);
        taskData.mimeType = cursor.getString(mimeTypeColumn);
        // state is stored as an external code and mapped through DownloadStateMapper, so it is
        // never copied straight from the column.
        taskData.state = DownloadStateMapper.fromExternalState(cursor.getInt(stateColumn));
        taskData.beginTime = cursor.getLong(beginTimeColumn);
        taskData.endTime = cursor.getLong(endTimeColumn);
        // Integer flags: 0 reads as false and every other value as true.
        taskData.opened = cursor.getInt(openedColumn) != 0;
        taskData.isM3u8 = cursor.getInt(isM3u8Column) != 0;
        taskData.isFavourite = cursor.getInt(isFavouriteColumn) != 0;
        taskData.downloadPercentage = cursor.getLong(downloadPercentageColumn);
        // Headers and the referer list stay as stored strings and are not parsed here.
        taskData.requestHeaderSerialized = cursor.getString(requestHeaderColumn);
        taskData.source = cursor.getInt(sourceColumn);
        taskData.locked = cursor.getInt(lockedColumn) != 0;
        taskData.width = cursor.getInt(widthColumn);
        taskData.height = cursor.getInt(heightColumn);
        taskData.albumId = cursor.getLong(albumIdColumn);
        taskData.refererListStr = cursor.getString(refererListStrColumn);
        taskData.mediaSourceType = cursor.getInt(mediaSourceTypeColumn);
        taskData.extra = cursor.getString(extraColumn);
        taskData.isAudio = cursor.getInt(isAudioColumn) != 0;
        taskData.processingProgress = cursor.getLong(processingProgressColumn);
        taskData.authorName = cursor.getString(authorNameColumn);
        taskData.authorIconUrl = cursor.getString(authorIconUrlColumn);

        return taskData;
    }
}
