/*
 * Carries a text and a CastPlayer as a Parcelable, but writeToParcel writes only text and CREATOR
 * reads only text back into a fresh object. Any instance rebuilt from a Parcel therefore has
 * player null, and it must be set again before use.
 */
package com.welvelix.thvideoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cast.CastPlayer;

public class TvData implements Parcelable {
    public String text;
    public CastPlayer player;

    public TvData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(text);
        // 注意：player 不写入 Parcel
    }

    /**
     * The int argument is ignored, so CREATOR gets the same empty object the no-argument
     * constructor would give.
     */
    public TvData(int unused) {
    }

    public static final Parcelable.Creator<TvData> CREATOR = new Parcelable.Creator<TvData>() {
        @Override
        public TvData createFromParcel(Parcel source) {
            TvData tvData = new TvData(0);
            tvData.text = source.readString();
            return tvData;
        }

        @Override
        public TvData[] newArray(int size) {
            return new TvData[size];
        }
    };
}
