/*
 * Carries a Uri with its MIME type, display name, referrer and an extras Bundle, and flattens them
 * through Parcelable. Parcel reads are positional, so writeToParcel and createFromParcel must keep
 * the same order: uri, mimeType, displayName, referrer, extras. A new field has to be added at the
 * same place in both.
 */
package com.welvelix.thvideoplayer.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class UriData implements Parcelable {
    public Uri uri;
    public String mimeType;
    public String displayName;
    public String referrer;
    public Bundle extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
        dest.writeString(displayName);
        dest.writeString(referrer);
        dest.writeBundle(extras);
    }

    public static final Parcelable.Creator<UriData> CREATOR = new Parcelable.Creator<UriData>() {
        @Override
        public UriData createFromParcel(Parcel source) {
            UriData data = new UriData();
            data.uri = source.readParcelable(Uri.class.getClassLoader());
            data.mimeType = source.readString();
            data.displayName = source.readString();
            data.referrer = source.readString();
            // The Bundle is read with this class's loader so that Parcelable values inside extras
            // can be unmarshalled.
            data.extras = source.readBundle(UriData.class.getClassLoader());
            return data;
        }

        @Override
        public UriData[] newArray(int size) {
            return new UriData[size];
        }
    };
}
