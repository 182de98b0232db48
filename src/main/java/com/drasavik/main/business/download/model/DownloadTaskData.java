/*
 * Holds the full state of a download task as a Parcelable. writeToParcel and CREATOR move every
 * field except schemaVersion in one fixed sequence, with booleans sent as single bytes of 1 or 0.
 * DownloadingTaskData uses the same sequence, so a parcel from either class reads back field for
 * field in the other. schemaVersion is not carried: an unparcelled copy gets 1, while one made
 * with the implicit constructor keeps 0.
 */
package com.drasavik.main.business.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.module.Logger;

public class DownloadTaskData implements Parcelable {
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
    public int schemaVersion;

    static {
        String defaultTag = Logger.sTag;
    }

    public static final Creator<DownloadTaskData> CREATOR = new Creator<DownloadTaskData>() {
        @Override
        public DownloadTaskData createFromParcel(Parcel in) {
            DownloadTaskData data = new DownloadTaskData();
            // No version is read from the parcel, so every unparcelled copy reports 1.
            data.schemaVersion = 1;
            // Each read must match the type and position of its write in writeToParcel; reading a
            // String where a long was written would misalign every field after it.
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
            // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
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
        public DownloadTaskData[] newArray(int size) {
            return new DownloadTaskData[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Adding a field means appending a write here and the matching read at the same position
        // in createFromParcel.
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
        // Flags travel as bytes, 1 for true and 0 for false.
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
