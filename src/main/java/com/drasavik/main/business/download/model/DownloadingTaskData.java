/*
 * Holds the state of an in-progress download as a Parcelable and reads an album id out of its
 * extra JSON. The parcel carries the same forty-one fields in the same order as DownloadTaskData.
 * schemaVersion is not written, but it is 1 after the no-arg constructor and after unparcelling,
 * while the int constructor leaves it at 0. hasLocalData makes the same three checks as
 * DownloadedTaskData, using downloadedSegments as the segment count.
 */
package com.drasavik.main.business.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.module.Logger;

import app.util2.DownloadOptionsCheck;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadingTaskData implements Parcelable {
    /**
     * Never parceled; its value comes only from the constructor or createFromParcel.
     */
    public int schemaVersion;
    public long taskId;
    public String url;
    public String referrer;
    public String mimeType;
    public String fileName;
    public String filePath;
    public String resourceUrl;
    public String title;
    public int state;
    public long totalBytes;
    public long downloadedBytes;
    public long speed;
    public long startTime;
    public String localFilePath;
    public long createTime;
    public long finishTime;
    public String videoId;
    public String coverUrl;
    public String tempFilePath;
    public String quality;
    public String format;
    public String headers;
    public boolean isPaused;
    public boolean isAutoRetry;
    public boolean isPrivate;
    public long lastUpdate;
    public String albumName;
    public int downloadedSegments;
    public int retryCount;
    public boolean isRedirected;
    public long contentLength;
    public int priority;
    public int connectionCount;
    public String cookies;
    public String extraJson;
    public boolean isVisible;
    public long lastModified;
    public String errorReason;
    public int errorCode;
    public String userAgent;
    public String tag;

    /**
     * Shared by all instances; in this class it is used only to log JSON parse failures in
     * getLaterAlbumId.
     */
    public static final Logger LOGGER = new Logger("DownloadingTaskData");
    public static final Creator<DownloadingTaskData> CREATOR = new Creator<DownloadingTaskData>() {
        @Override
        public DownloadingTaskData createFromParcel(Parcel in) {
            DownloadingTaskData data = new DownloadingTaskData();
            // No version is read from the parcel, so every unparcelled copy reports 1.
            data.schemaVersion = 1;
            // Each read mirrors the write at the same position in writeToParcel; changing the
            // order or a type on one side misaligns every later field.
            data.taskId = in.readLong();
            data.url = in.readString();
            data.referrer = in.readString();
            data.mimeType = in.readString();
            data.fileName = in.readString();
            data.filePath = in.readString();
            data.resourceUrl = in.readString();
            data.title = in.readString();
            data.state = in.readInt();
            data.totalBytes = in.readLong();
            data.downloadedBytes = in.readLong();
            data.speed = in.readLong();
            data.startTime = in.readLong();
            data.localFilePath = in.readString();
            data.createTime = in.readLong();
            data.finishTime = in.readLong();
            data.videoId = in.readString();
            data.coverUrl = in.readString();
            data.tempFilePath = in.readString();
            data.quality = in.readString();
            data.format = in.readString();
            data.headers = in.readString();
            data.isPaused = in.readByte() != 0;
            data.isAutoRetry = in.readByte() != 0;
            data.isPrivate = in.readByte() != 0;
            data.lastUpdate = in.readLong();
            data.albumName = in.readString();
            data.downloadedSegments = in.readInt();
            data.retryCount = in.readInt();
            data.isRedirected = in.readByte() != 0;
            data.contentLength = in.readLong();
            data.priority = in.readInt();
            data.connectionCount = in.readInt();
            data.cookies = in.readString();
            data.extraJson = in.readString();
            data.isVisible = in.readByte() != 0;
            data.lastModified = in.readLong();
            data.errorReason = in.readString();
            data.errorCode = in.readInt();
            data.userAgent = in.readString();
            data.tag = in.readString();
            return data;
        }

        @Override
        public DownloadingTaskData[] newArray(int size) {
            return new DownloadingTaskData[size];
        }
    };

    public DownloadingTaskData() {
        schemaVersion = 1;
    }

    // Leaves every field at its default value.
    public DownloadingTaskData(int i) {}

    /**
     * Returns -1 when extraJson is null, empty or not valid JSON. Otherwise it returns what
     * optLong gives for later_album_id, which is 0 when the key is missing or not numeric. For
     * example, {"later_album_id":42} gives 42, {} gives 0 and an unparsable string gives -1, so 0
     * and -1 mean different things.
     */
    public final long getLaterAlbumId() {
        String extraJson = this.extraJson;
        if (TextUtils.isEmpty(extraJson)) {
            return -1L;
        }

        try {
            JSONObject jSONObject = new JSONObject(extraJson);
            return jSONObject.optLong("later_album_id");
        } catch (JSONException e) {
            // The exception goes to LOGGER with a null message, and execution falls through to the
            // -1 return.
            LOGGER.d(null, e);
        }
        return -1L;
    }

    /**
     * Short-circuits in order: a localFilePath that isVideo accepts, then a non-empty
     * tempFilePath, then downloadedSegments above 0. For example, with no tempFilePath, a
     * localFilePath that isVideo rejects and 3 downloaded segments, the result is still true.
     */
    public final boolean hasLocalData() {
        if (DownloadOptionsCheck.isVideo(localFilePath)) {
            return true;
        }

        String tempFilePath = this.tempFilePath;
        if (!TextUtils.isEmpty(tempFilePath)) {
            return true;
        }

        return downloadedSegments > 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Must match createFromParcel field for field. It writes the same sequence as
        // DownloadTaskData, so changing it here breaks that shared layout.
        dest.writeLong(taskId);
        dest.writeString(url);
        dest.writeString(referrer);
        dest.writeString(mimeType);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(resourceUrl);
        dest.writeString(title);
        dest.writeInt(state);
        dest.writeLong(totalBytes);
        dest.writeLong(downloadedBytes);
        dest.writeLong(speed);
        dest.writeLong(startTime);
        dest.writeString(localFilePath);
        dest.writeLong(createTime);
        dest.writeLong(finishTime);
        dest.writeString(videoId);
        dest.writeString(coverUrl);
        dest.writeString(tempFilePath);
        dest.writeString(quality);
        dest.writeString(format);
        dest.writeString(headers);
        // Flags travel as bytes, 1 for true and 0 for false, and are read back with != 0.
        dest.writeByte((byte) (isPaused ? 1 : 0));
        dest.writeByte((byte) (isAutoRetry ? 1 : 0));
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeLong(lastUpdate);
        dest.writeString(albumName);
        dest.writeInt(downloadedSegments);
        dest.writeInt(retryCount);
        dest.writeByte((byte) (isRedirected ? 1 : 0));
        dest.writeLong(contentLength);
        dest.writeInt(priority);
        dest.writeInt(connectionCount);
        dest.writeString(cookies);
        dest.writeString(extraJson);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeLong(lastModified);
        dest.writeString(errorReason);
        dest.writeInt(errorCode);
        dest.writeString(userAgent);
        dest.writeString(tag);
    }
}
