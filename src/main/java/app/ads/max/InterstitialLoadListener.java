/*
 * Reports the result of one interstitial load to the bench load callback. A load with revenue is
 * kept on the provider and updates the callback owner's bookkeeping before ad-event listeners hear
 * of it; a zero-revenue load or a MAX failure goes to onLoadFailed instead.
 */
package app.ads.max;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import app.ads3.AdEventListener;
import app.ads.core.AdEventHub;

import app.ads5.AdConfig2;

import benchad.BenchAdProvider;

public final class InterstitialLoadListener extends InterstitialBenchAdProvider.NoOpAdListener {
    public final BenchAdProvider.LoadCallback callback;
    public final Activity activity;
    public final InterstitialBenchAdProvider provider;

    public InterstitialLoadListener(@NonNull InterstitialBenchAdProvider provider,
                                    @NonNull BenchAdProvider.LoadCallback _callback, Activity activity) {
        this.provider = provider;
        this.callback = _callback;
        this.activity = activity;
    }

    @Override public void onAdLoaded(@NonNull MaxAd ad) {
        double revenue = ad.getRevenue();
        BenchAdProvider.LoadCallback callback = this.callback;
        // Exactly zero revenue counts as a failure with code 0, and maxAd is left as it was.
        if (revenue == 0.0) {
            InterstitialBenchAdProvider.logger.error("onAdLoaded but adRevenue is 0, network: " + ad.getNetworkName() + ", skip the loaded ads", null);
            callback.onLoadFailed(0, "adRevenue is 0, skip the loaded ads");
            return;
        }

        this.provider.maxAd = ad;
        // callback.owner, not the MAX provider field, gets a new impression ID and load time; its
        // timer stops, retryDelay returns to 0 and the latch is released for whoever waits on the
        // load.
        BenchAdProvider provider = callback.owner;
        provider.log("==> onAdLoaded, param: " + provider.param);
        provider.impressionId = UUID.randomUUID().toString();
        provider.loadTime = SystemClock.elapsedRealtime();
        provider.timer.stop();
        provider.retryDelay = 0L;
        callback.latch.countDown();

        ArrayList<AdEventListener> list = AdEventHub.instance.listeners;
        if (!list.isEmpty()) {
            for (AdEventListener listener : list) {
                listener.onAdLoaded();
            }
        }
        InterstitialBenchAdProvider.logger.info(String.format(Locale.US,"onAdLoaded, adRevenue: %.6f, network: %s", ad.getRevenue(), ad.getNetworkName()));
        // Optional debug toast, read from a preference that defaults to off; a revenue of 0.0015
        // shows as $0.001500.
        if (AdConfig2.preferences.getBoolean(activity, "is_show_toast_ad_info_enabled", false)) {
            Toast.makeText(this.activity, String.format(Locale.US, "[BenchAdLoaded] %s/%s, $%.6f", "max", ad.getNetworkName(), ad.getRevenue()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MAX's error code and message are passed through unchanged.
     */
    @Override public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError e) {
        InterstitialBenchAdProvider.logger.error("onAdLoadFailed, error: " + e, null);
        callback.onLoadFailed(e.getCode(), e.getMessage());
    }
}
