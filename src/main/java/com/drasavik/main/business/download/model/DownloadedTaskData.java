/*
 * Describes a finished download as a Parcelable with two helpers: getFileName picks a display
 * name, and hasLocalData tells whether any part of the download exists on the device. The parcel
 * carries all twenty-seven fields in one fixed order. That order differs from the order used by
 * the task classes (filePath comes before mimeType here), so a parcel from one of them cannot be
 * read as this class.
 */
package com.drasavik.main.business.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.module.Logger;

import app.util2.DownloadOptionsCheck;
import app.util2.FileUtils2;

import java.io.File;

public class DownloadedTaskData implements Parcelable {
    public long taskId;
    public String url;
    public String referrer;
    public String filePath;
    public String mimeType;
    public String title;
    public long fileSize;
    public String localFilePath;
    public long createTime;
    public long finishTime;
    public String thumbnailUrl;
    public String coverUrl;
    public String tempFilePath;
    public boolean isPrivate;
    public boolean isFavorite;
    public String albumName;
    public int segmentCount;
    public int connectionCount;
    public boolean isRedirected;
    public long contentLength;
    public int priority;
    public int retryCount;
    public String cookies;
    public String userAgent;
    public int errorCode;
    public String tag;
    public String extraJson;

    static {
        String defaultTag = Logger.sTag;
    }

    public static final Creator<DownloadedTaskData> CREATOR = new Creator<DownloadedTaskData>() {
        @Override
        public DownloadedTaskData createFromParcel(Parcel in) {
            DownloadedTaskData data = new DownloadedTaskData();
            data.taskId = in.readLong();
            data.url = in.readString();
            data.referrer = in.readString();
            data.filePath = in.readString();
            data.mimeType = in.readString();
            data.title = in.readString();
            data.fileSize = in.readLong();
            data.localFilePath = in.readString();
            data.createTime = in.readLong();
            data.finishTime = in.readLong();
            data.thumbnailUrl = in.readString();
            data.coverUrl = in.readString();
            data.tempFilePath = in.readString();
            data.isPrivate = in.readByte() != 0;
            data.isFavorite = in.readByte() != 0;
            data.albumName = in.readString();
            data.segmentCount = in.readInt();
            data.connectionCount = in.readInt();
            data.isRedirected = in.readByte() != 0;
            data.contentLength = in.readLong();
            data.priority = in.readInt();
            data.retryCount = in.readInt();
            data.cookies = in.readString();
            data.userAgent = in.readString();
            data.errorCode = in.readInt();
            data.tag = in.readString();
            data.extraJson = in.readString();
            return data;
        }

        @Override
        public DownloadedTaskData[] newArray(int size) {
            return new DownloadedTaskData[size];
        }
    };

    public DownloadedTaskData() {}

    // Leaves every field at its default value.
    public DownloadedTaskData(int i) {}

    /**
     * Uses the last segment of filePath, passed through FileUtils2.sanitizeFileName. Only a null
     * or empty filePath falls back to title, which may itself be null. For example, a filePath of
     * /storage/Download/clip.mp4 gives the sanitized form of clip.mp4.
     */
    public final String getFileName() {
        String filePath = this.filePath;
        if (!TextUtils.isEmpty(filePath)) {
            return FileUtils2.sanitizeFileName(new File(filePath).getName());
        }
        return title;
    }

    /**
     * Checks in order and stops at the first hit: a localFilePath that
     * DownloadOptionsCheck.isVideo accepts, then any non-empty tempFilePath, then a segmentCount
     * above 0. A download whose localFilePath isVideo rejects, with no tempFilePath and a
     * segmentCount of 0, returns false.
     */
    public final boolean hasLocalData() {
        if (DownloadOptionsCheck.isVideo(localFilePath)) {
            return true;
        }

        String tempFilePath = this.tempFilePath;
        if (!TextUtils.isEmpty(tempFilePath)) {
            return true;
        }

        return segmentCount > 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel: same fields, same order, same types.
        dest.writeLong(taskId);
        dest.writeString(url);
        dest.writeString(referrer);
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeLong(fileSize);
        dest.writeString(localFilePath);
        dest.writeLong(createTime);
        dest.writeLong(finishTime);
        dest.writeString(thumbnailUrl);
        dest.writeString(coverUrl);
        dest.writeString(tempFilePath);
        // Flags travel as bytes, 1 for true and 0 for false, and are read back with != 0.
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(albumName);
        dest.writeInt(segmentCount);
        dest.writeInt(connectionCount);
        dest.writeByte((byte) (isRedirected ? 1 : 0));
        dest.writeLong(contentLength);
        dest.writeInt(priority);
        dest.writeInt(retryCount);
        dest.writeString(cookies);
        dest.writeString(userAgent);
        dest.writeInt(errorCode);
        dest.writeString(tag);
        dest.writeString(extraJson);
    }
}
