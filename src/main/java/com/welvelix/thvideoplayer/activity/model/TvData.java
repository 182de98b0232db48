/*
 * Holds a title and a TvSource and lets them travel in a Parcel, where the creator rebuilds an
 * instance from the title string alone.
 */
package com.welvelix.thvideoplayer.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import tv.TvSource;

public class TvData implements Parcelable {
    public String title;
    public TvSource source;

    public static final Creator<TvData> CREATOR = new Creator() {
        @Override
        public final TvData createFromParcel(Parcel in) {
            // The rebuilt object comes from the int constructor, so its source stays null after
            // unparceling until a caller sets it.
            TvData data = new TvData(0);
            data.title = in.readString();
            return data;
        }

        @Override
        public final TvData[] newArray(int size) {
            return new TvData[size];
        }
    };

    public TvData() {}

    @Override
    public final int describeContents() {
        // Zero reports that the parcelled contents hold no file descriptors.
        return 0;
    }

    // Only the title is written to the parcel; the source is not kept.
    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
    }

    public TvData(int i) {}
}
