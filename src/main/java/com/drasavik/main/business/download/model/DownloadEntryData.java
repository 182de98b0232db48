/*
 * Carries one media entry found for download as a Parcelable. Only thirteen of its fields travel
 * through the parcel, and they are written and read in one fixed order. Every other field comes
 * back at its Java default. On reading, the status of 7 set by the no-arg constructor is replaced
 * by the parceled value.
 */
package com.drasavik.main.business.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.download.task2.TaskStatus;

public class DownloadEntryData implements Parcelable {
    public String title;
    public String url;
    public String referrer;
    public String mimeType;
    public String thumbnailUrl;
    public String filePath;
    public long fileSize;
    public String sourceSite;
    public long duration;
    public int status;
    public String format;
    public String cookies;
    public String headers;
    public String sourceUrl;
    public String fileName;
    public int width;
    public int height;
    public String quality;
    public String resolution;
    public long createTime;
    public boolean isSelected;
    public String audioUrl;
    public int retryCount;
    public int priority;
    public String albumName;
    public String extraJson;
    /** The page the media was found on, and the source app (stored in status) it stands for. */
    public String pageUrl;
    public int connectionCount;
    public boolean isPrivate;
    /** The author's icon, the user agent and the cookie of the page, and a finished pre-download. */
    public String coverUrl;
    public String tag;
    public String extra;
    public String tempPath;
    public TaskStatus taskState;

    /**
     * Reads must follow writeToParcel exactly, including status coming last even though it is
     * declared before format; reordering either side shifts every later value.
     */
    public static final Creator<DownloadEntryData> CREATOR = new Creator<DownloadEntryData>() {
        @Override
        public DownloadEntryData createFromParcel(Parcel in) {
            DownloadEntryData data = new DownloadEntryData();
            data.title = in.readString();
            data.url = in.readString();
            data.referrer = in.readString();
            data.mimeType = in.readString();
            data.thumbnailUrl = in.readString();
            data.filePath = in.readString();
            data.fileSize = in.readLong();
            data.sourceSite = in.readString();
            data.duration = in.readLong();
            data.format = in.readString();
            data.cookies = in.readString();
            data.headers = in.readString();
            data.status = in.readInt();
            return data;
        }

        @Override
        public DownloadEntryData[] newArray(int size) {
            return new DownloadEntryData[size];
        }
    };

    /**
     * A new entry starts with status 7; the int constructor leaves it at 0 instead.
     */
    public DownloadEntryData() {
        status = 7;
    }

    // Leaves every field at its default value.
    public DownloadEntryData(int i) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes title through headers, then status. Fields such as width, height, pageUrl,
        // coverUrl and taskState are not written, so they are not carried through a parcel.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(referrer);
        dest.writeString(mimeType);
        dest.writeString(thumbnailUrl);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(sourceSite);
        dest.writeLong(duration);
        dest.writeString(format);
        dest.writeString(cookies);
        dest.writeString(headers);
        dest.writeInt(status);
    }
}
