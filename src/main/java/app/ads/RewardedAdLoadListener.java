/*
 * Handles MAX load results for a RewardedAdProvider. On success it resets the retry counter,
 * stamps loadTime, clears the in-flight stamp, notifies AdEventHub and stops the load trace. On
 * failure it clears the in-flight stamp and schedules a retry through RewardedAdRetryCallback.
 */
package app.ads;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.media2.RewardedAdRetryCallback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import app.ads.core.AdEventHub;

public final class RewardedAdLoadListener extends RewardedAdProvider.RewardedAdListener {
    public final RewardedAdProvider provider;

    public RewardedAdLoadListener(RewardedAdProvider p) {
        this.provider = p;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        RewardedAdProvider.logger.info("==> onAdLoaded, revenue: " + ad.getRevenue());

        // A successful load ends the current retry sequence.
        provider.retryHelper.reset();
        provider.loadTime = SystemClock.elapsedRealtime();
        // Zero ends the 60 s in-flight window.
        provider.loadStartTime = 0;

        for (var l : AdEventHub.INSTANCE.listeners) l.onAdLoaded();

        // The trace may be null, so it is stopped only when present.
        if (provider.loadTrace != null) provider.loadTrace.stop();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        RewardedAdProvider.logger.info("==> onAdLoadFailed, errorCode: " + error.getCode() + ", msg: " + error.getMessage());
        // Clearing the stamp first keeps a retried load from being blocked by the in-flight
        // window.
        provider.loadStartTime = 0;
        provider.retryHelper.retry(new RewardedAdRetryCallback(this));
    }
}
