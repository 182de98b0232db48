/*
 * Carries a Uri with a name, summary, tag and extras Bundle through an Android Parcel. A Parcel is
 * read back in the order it was written, so writeToParcel and createFromParcel must list the
 * fields in the same order: uri, name, summary, tag, extras. A new field has to be added at the
 * same position in both.
 */
package com.welvelix.thvideoplayer.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class UriData implements Parcelable {

    public String name;
    public String summary;
    public String tag;
    public Uri uri;
    public Bundle extras;

    /**
     * Used by CREATOR, which fills the fields one by one after construction. Until then every
     * field is null.
     */
    public UriData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeString(this.tag);
        dest.writeBundle(this.extras);
    }

    public static final Creator<UriData> CREATOR = new Creator<UriData>() {
        @Override
        public UriData createFromParcel(Parcel in) {
            UriData data = new UriData();
            // Uri's class loader is passed so that readParcelable can rebuild the Uri object.
            data.uri = in.readParcelable(Uri.class.getClassLoader());
            data.name = in.readString();
            data.summary = in.readString();
            data.tag = in.readString();
            // This class's loader is given for Parcelable values stored inside extras.
            data.extras = in.readBundle(UriData.class.getClassLoader());
            return data;
        }

        @Override
        public UriData[] newArray(int size) {
            return new UriData[size];
        }
    };
}
