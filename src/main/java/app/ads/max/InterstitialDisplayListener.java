/*
 * Forwards MAX display events to the show callback: displayed becomes onAdShown, hidden becomes
 * onAdClosed, and a display failure becomes onAdShowFailed with MAX's code and message, while
 * loads and clicks fall to the empty base methods. doShowAd installs it in place of the load
 * listener.
 */
package app.ads.max;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import benchad.BenchAdProvider;

public final class InterstitialDisplayListener extends InterstitialBenchAdProvider.NoOpAdListener {
    public final BenchAdProvider.ShowCallback callback;

    public InterstitialDisplayListener(@NonNull BenchAdProvider.ShowCallback _callback) {
        this.callback = _callback;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        InterstitialBenchAdProvider.logger.info("onAdDisplayed, adRevenue: " + ad.getRevenue());
        callback.onAdShown();
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        callback.onAdClosed();
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        callback.onAdShowFailed(error.getCode(), error.getMessage());
    }
}
