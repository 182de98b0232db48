/*
 * Holds the announced newest version and the way it is offered, and carries it between components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the same fifteen fields in the
 * same order, and CREATOR rebuilds an instance through that constructor, so the two must always
 * change together.
 */
package com.welvelix.common.appupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * The newest version that the remote config announces ("com_AppUpdateNotify"), and how the app
 * offers it: its text, picture, how (open a url or Play's in-app update), how often and whether it
 * is forced.
 */
public final class LatestVersionInfo implements Parcelable {
    public boolean autoPopupEnabled;
    public boolean autoUpdateEnabled;
    public long latestVersionCode;
    public String latestVersionName;
    public long minAndroidVersionCode;
    public boolean backKeyExitEnabled;
    public String[] descriptions;
    /** 1: open openUrl; 2: Play's in-app update. */
    public int updateMode;
    public String openUrl;
    public int minSkippableVersionCode;
    public boolean forceUpdateEnabled;
    public String imageUrl;
    public String frequencyMode;
    public boolean inAppUpdateForegroundEnabled;
    public String title;

    /**
     * Left for code that fills the public fields one by one; every field starts at its Java
     * default (false, 0 or null).
     */
    public LatestVersionInfo() {
    }

    public LatestVersionInfo(Parcel in) {
        // A boolean arrives as an int: writeToParcel sends 1 or 0, and any nonzero value reads
        // back as true.
        autoPopupEnabled = in.readInt() != 0;
        autoUpdateEnabled = in.readInt() != 0;
        latestVersionCode = in.readLong();
        latestVersionName = in.readString();
        minAndroidVersionCode = in.readLong();
        backKeyExitEnabled = in.readInt() != 0;
        // A null descriptions array written by writeStringArray comes back as null, not as an
        // empty array.
        descriptions = in.createStringArray();
        updateMode = in.readInt();
        openUrl = in.readString();
        minSkippableVersionCode = in.readInt();
        forceUpdateEnabled = in.readInt() != 0;
        imageUrl = in.readString();
        frequencyMode = in.readString();
        inAppUpdateForegroundEnabled = in.readInt() != 0;
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoPopupEnabled ? 1 : 0);
        dest.writeInt(autoUpdateEnabled ? 1 : 0);
        dest.writeLong(latestVersionCode);
        dest.writeString(latestVersionName);
        dest.writeLong(minAndroidVersionCode);
        dest.writeInt(backKeyExitEnabled ? 1 : 0);
        dest.writeStringArray(descriptions);
        dest.writeInt(updateMode);
        dest.writeString(openUrl);
        dest.writeInt(minSkippableVersionCode);
        dest.writeInt(forceUpdateEnabled ? 1 : 0);
        dest.writeString(imageUrl);
        dest.writeString(frequencyMode);
        dest.writeInt(inAppUpdateForegroundEnabled ? 1 : 0);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the code, name, mode, force flag and descriptions; Arrays.toString prints
        // null for a missing array instead of throwing.
        return "LatestVersionInfo{code=" + latestVersionCode + ", name=" + latestVersionName + ", mode=" + updateMode
                + ", force=" + forceUpdateEnabled + ", descriptions=" + Arrays.toString(descriptions) + "}";
    }

    /**
     * Android looks up this static field, which must be named CREATOR, when it unparcels the
     * class.
     */
    public static final Creator<LatestVersionInfo> CREATOR = new Creator<LatestVersionInfo>() {
        @Override
        public LatestVersionInfo createFromParcel(Parcel in) {
            return new LatestVersionInfo(in);
        }

        @Override
        public LatestVersionInfo[] newArray(int size) {
            // An array of the given size whose slots all start out null.
            return new LatestVersionInfo[size];
        }
    };
}
