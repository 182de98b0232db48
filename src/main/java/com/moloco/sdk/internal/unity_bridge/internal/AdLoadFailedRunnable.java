/*
 * Carries a failed ad load to a Unity load callback as a Runnable, so the callback can be invoked
 * later on whichever thread runs it. It passes the ad unit id and the error's string form.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;

public final class AdLoadFailedRunnable implements Runnable {
    public final MolocoUnityLoadCallback callback;
    public final String adUnitId;
    public final MolocoAdError error;
    public AdLoadFailedRunnable(MolocoUnityLoadCallback callback, String adUnitId, MolocoAdError error) {
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.error = error;
    }
    @Override
    public final void run() {
        MolocoAdError error = this.error;
        // A null error throws NullPointerException here, before the callback is reached.
        String molocoUnityAdError = error.toString();
        // The callback takes the error as text, so any structure in MolocoAdError reaches it only
        // through toString().
        callback.onAdLoadFailed(adUnitId, molocoUnityAdError);
    }
}
