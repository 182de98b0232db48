/*
 * Records in the owning delegate when an interstitial or rewarded ad is on screen: the show time
 * is stored when one is shown and cleared to zero when it closes, and every other format is
 * ignored.
 */
package app.ads3;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.ads3.AdEventListener;
import adformat.AdFormat2;
import app.ads4.AdSessionInfo;

public final class AdShowTimeRecorder implements AdEventListener {

    public final AdsAppDelegate owner;

    public AdShowTimeRecorder(final AdsAppDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdShown(@NonNull final AdFormat2 adFormat, @NonNull final AdSessionInfo adSessionInfo) {
        if (adFormat != AdFormat2.Interstitial && adFormat != AdFormat2.Rewarded) {
            return;
        }

        // elapsedRealtime counts milliseconds since boot and cannot be changed by the user, so
        // AppOpenBackgroundListener can subtract this value from a later reading without
        // wall-clock changes skewing the result.
        this.owner.lastAdShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdClosed(@NonNull final AdFormat2 adFormat, @NonNull final AdSessionInfo adSessionInfo) {
        if (adFormat != AdFormat2.Interstitial && adFormat != AdFormat2.Rewarded) {
            return;
        }

        // Zero means no full-screen ad is open, and the background listener returns early for any
        // value at or below zero.
        this.owner.lastAdShownTime = 0L;
    }
}
