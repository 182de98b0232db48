/*
 * Receives MAX native load results for one NativeAdProvider. On success it stores the ad, resets
 * the retry counter, stamps loadTime, clears the in-flight stamp, notifies AdEventHub and stops
 * the load trace. It then hands the ad to a waiting presenter if the registry has one, and
 * preloads the next. On failure it clears the ad and schedules a retry through RetryCounter.
 */
package app.ads;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.ads.core.AdEventHub;
import app.ads.core.AdListenerRegistry;

public final class NativeAdLoadListener extends MaxNativeAdListener {
    public final NativeAdProvider provider;

    public NativeAdLoadListener(NativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
        NativeAdProvider.logger.info("==> onNativeAdLoaded, revenue: " + ad.getRevenue());

        boolean full = provider.fullScreen;
        // The ad is stored first, so NativeAdProvider.fillPresenter can hand it over later if no
        // presenter is waiting now.
        provider.nativeAd = ad;

        provider.retryHelper.reset();
        provider.loadTime = SystemClock.elapsedRealtime();
        // Zero ends the 60 s in-flight window, so the next doLoadAd is not blocked.
        provider.loadStartTime = 0;

        for (var l : AdEventHub.INSTANCE.listeners) l.onAdLoaded();

        if (provider.loadTrace != null) provider.loadTrace.stop();

        var presenter = AdListenerRegistry.getInstance()
                .getPresenter(full);
        // Only a NativeAdPresenter takes the ad. The provider then drops both the ad and the
        // loader, so its next doLoadAd builds a new loader instead of destroying the one the
        // presenter now uses.
        if (presenter instanceof NativeAdPresenter p) {
            p.setAd(ad, provider.nativeAdLoader, null, full);
            provider.nativeAd = null;
            provider.nativeAdLoader = null;
            provider.doLoadAd();
        }
    }

    @Override
    public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        NativeAdProvider.logger.info("==> onNativeAdLoadFailed, code: " + error.getCode() + ", msg: " + error.getMessage());
        provider.nativeAd = null;
        provider.loadStartTime = 0;
        // The in-flight stamp is cleared first, so the retry's doLoadAd passes the in-flight
        // check.
        provider.retryHelper.retry(new NativeAdRetryCallback(this));
    }
}
