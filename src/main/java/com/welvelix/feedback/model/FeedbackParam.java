/*
 * Carries the feedback screen's settings through a Parcel, such as inside an Intent; the parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package com.welvelix.feedback.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a caller asks of the feedback screen: its title and preselected topics, a draft text, the
 * rating row, and the scene, source and extras sent along with the feedback.
 */
public final class FeedbackParam implements Parcelable {
    public String title;
    public String[] topics;
    public String content;
    public boolean inputOptional;
    public boolean showRate;
    public String rateTitle;
    public String scene;
    public String source;
    public Bundle extras;

    public FeedbackParam() {
    }

    /**
     * Reads must mirror writeToParcel exactly; a field added to one side but not the other shifts
     * every later field.
     */
    public FeedbackParam(Parcel in) {
        title = in.readString();
        topics = in.createStringArray();
        content = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        inputOptional = in.readInt() != 0;
        showRate = in.readInt() != 0;
        rateTitle = in.readString();
        scene = in.readString();
        source = in.readString();
        // The class loader lets the bundle rebuild Parcelable values among the extras.
        extras = in.readBundle(FeedbackParam.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringArray(topics);
        dest.writeString(content);
        dest.writeInt(inputOptional ? 1 : 0);
        dest.writeInt(showRate ? 1 : 0);
        dest.writeString(rateTitle);
        dest.writeString(scene);
        dest.writeString(source);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by this name to rebuild the object from a Parcel.
     */
    public static final Creator<FeedbackParam> CREATOR = new Creator<FeedbackParam>() {
        @Override
        public FeedbackParam createFromParcel(Parcel in) {
            return new FeedbackParam(in);
        }

        @Override
        public FeedbackParam[] newArray(int size) {
            return new FeedbackParam[size];
        }
    };
}
