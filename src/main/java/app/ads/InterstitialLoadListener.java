/*
 * Handles the MAX interstitial load result for one InterstitialAdProvider by writing straight into
 * that provider's fields. A load records when it finished, tells every AdEventHub listener and
 * stops the perf trace. A failure drops the ad and has the retry helper call doLoadAd again.
 */
package app.ads;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;

/** Load callbacks of the MAX interstitial unit: a load stamps the ad's age, a failure retries later. */
public final class InterstitialLoadListener extends InterstitialAdProvider.NoOpShowListener {
    public final InterstitialAdProvider provider;

    public InterstitialLoadListener(InterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        InterstitialAdProvider.logger.info("==> onAdLoaded, revenue: " + ad.getRevenue());
        // Success clears the retry state, so a later failure starts its retries afresh.
        provider.retryHelper.reset();
        provider.loadTime = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0;
        for (AdEventListener listener : AdEventHub.INSTANCE.listeners) {
            listener.onAdLoaded();
        }
        // The trace may be null if this callback arrives without a load having started one.
        if (provider.loadTrace != null) {
            provider.loadTrace.stop();
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        InterstitialAdProvider.logger.info("==> onAdLoadFailed, errorCode: " + error.getCode() + ", msg: " + error.getMessage());
        // The failed ad is dropped and the load start cleared before the retry is scheduled.
        provider.interstitialAd = null;
        provider.loadStartTime = 0;
        provider.retryHelper.schedule(provider::doLoadAd);
    }
}
