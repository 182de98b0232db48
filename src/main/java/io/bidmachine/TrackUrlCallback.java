/*
 * Reports failed URL tracking as an error event for the same URLs; success needs no follow-up.
 */
package io.bidmachine;

import androidx.annotation.Nullable;

import app.ads.convert.AdError;

import java.util.ArrayList;
import java.util.List;

import my.b_2;

public final class TrackUrlCallback implements b_2.a_2 {

    public final List urls;
    public final i30.h_2 eventCallback;

    public TrackUrlCallback(ArrayList urls, i30.h_2 eventCallback) {
        this.urls = urls;
        this.eventCallback = eventCallback;
    }

    @Override
    public final void onSuccess(@Nullable Object result) {
    }

    @Override
    public final void a(@Nullable Object result) {
        AdError error = (AdError) result;
        // A null error is replaced with a generic one so the dispatcher always receives an error.
        if (error == null) {
            error = AdError.create("Failed to track URL");
        }
        TrackEventDispatcher.dispatch(urls, eventCallback, TrackEventType.Error.getActionValue(), error);
    }
}
