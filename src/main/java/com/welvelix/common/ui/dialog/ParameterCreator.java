/*
 * Each read consumes the next value in the parcel, so one changed type or position in the writer
 * shifts every field after it.
 */
package com.welvelix.common.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import state.StageMapper;

/** Reads a progress dialog's Parameter back in the order writeToParcel wrote it. */
public final class ParameterCreator implements Parcelable.Creator<ProgressDialogFragment.Parameter> {
    @Override
    public ProgressDialogFragment.Parameter createFromParcel(Parcel parcel) {
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter(0);
        // taskId, title, message and footer come back null wherever null was written.
        parameter.taskId = parcel.readString();
        parameter.title = parcel.readString();
        parameter.progress = parcel.readLong();
        parameter.max = parcel.readLong();
        // Booleans travel as single bytes; any nonzero byte reads back as true.
        parameter.cancelable = parcel.readByte() != 0;
        // cancelMode travels as an int, and StageMapper.readBack turns it back into its value.
        parameter.cancelMode = StageMapper.readBack(parcel.readInt());
        parameter.indeterminate = parcel.readByte() != 0;
        parameter.hideProgressText = parcel.readByte() != 0;
        parameter.message = parcel.readString();
        parameter.footer = parcel.readString();
        parameter.keepScreenOn = parcel.readByte() != 0;
        parameter.minDisplayTime = parcel.readLong();
        parameter.progressColor = parcel.readInt();
        return parameter;
    }

    @Override
    public ProgressDialogFragment.Parameter[] newArray(int size) {
        // Slots start out null.
        return new ProgressDialogFragment.Parameter[size];
    }
}
