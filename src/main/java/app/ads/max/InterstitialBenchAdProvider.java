/*
 * Loads and shows AppLovin MAX interstitials for the bench ad framework. doLoadAd builds a fresh
 * MaxInterstitialAd and hands loading results to InterstitialLoadListener, which stores the loaded
 * MaxAd back into maxAd; doShowAd then swaps in InterstitialDisplayListener and attaches
 * MaxRevenueListener before showing. getInitializer supplies the shared MaxAdsInitializer, and
 * release detaches the ad listener.
 */
package app.ads.max;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.module.Logger;

import java.io.Serializable;

import app.ads3.ActivityHolder;

import app.benchads.BenchInterstitialAdProvider;

import benchad.AdsInitializer;
import benchad.BenchAdLock;
import benchad.BenchAdProvider;
import benchad.BenchAdType;

public final class InterstitialBenchAdProvider extends BenchInterstitialAdProvider<String> {
    public static final Logger logger = new Logger("MaxInterstitialBenchAdProvider");

    @Nullable public MaxInterstitialAd interstitialAd;
    @Nullable public MaxAd maxAd;

    /**
     * Ready only when an ad object exists, the MAX SDK reports it ready and the base class's own
     * check also passes.
     */
    @Override public boolean isAdReady() {
        MaxInterstitialAd ad = interstitialAd;
        return ad != null && ad.isReady() && super.isAdReady();
    }

    /**
     * Stays 0.0 until a load succeeds, since only InterstitialLoadListener sets maxAd and it
     * rejects zero-revenue ads.
     */
    @Override public double getRevenue() {
        MaxAd maxAd = this.maxAd;
        return maxAd != null ? maxAd.getRevenue() : 0.0;
    }

    @NonNull @Override public BenchAdType getAdType() {
        return BenchAdType.Interstitial;
    }

    /**
     * Double-checked creation: the volatile instance is read again under BenchAdLock so concurrent
     * callers end up sharing one MaxAdsInitializer.
     */
    @Override @NonNull public AdsInitializer getInitializer() {
        if (MaxAdsInitializer.instance == null) {
            synchronized (BenchAdLock.class) {
                if (MaxAdsInitializer.instance == null) {
                    MaxAdsInitializer.instance = new MaxAdsInitializer();
                }
            }
        }
        return MaxAdsInitializer.instance;
    }

    @Override public void doLoadAd(@NonNull String unitId, @NonNull LoadCallback callback) {
        Activity activity = ActivityHolder.getInstance().activity;
        // Without a held activity the MAX ad can't be built, so the load fails at once with code
        // 0.
        if (activity == null) {
            logger.error("doLoadAd, HeldActivity activity is null", null);
            callback.onLoadFailed(0, "HeldActivity is null");
            return;
        }

        // Each load replaces the previous ad object, so interstitialAd refers to the latest
        // request.
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(new InterstitialLoadListener(this, callback, activity));
        interstitialAd.loadAd();
    }

    /**
     * Needs a prior doLoadAd so interstitialAd is set, and context must be an Activity for the
     * cast passed to showAd.
     */
    @Override public void doShowAd(@NonNull Context context, @NonNull String placement,
                                   @NonNull ShowCallback callback) {
        //noinspection DataFlowIssue
        interstitialAd.setListener(new InterstitialDisplayListener(callback));
        interstitialAd.setRevenueListener(new MaxRevenueListener(this, context, placement, callback));
        interstitialAd.showAd((Activity) context);
    }

    @Override public void release() {
        //noinspection DataFlowIssue
        interstitialAd.setListener(null);
    }

    /**
     * Empty base listener so subclasses override only the events they need; onAdClicked is final
     * and stays a no-op.
     */
    public static class NoOpAdListener implements MaxAdListener {
        @Override public void onAdLoaded(@NonNull MaxAd ad) {}
        @Override public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {}
        @Override public final void onAdClicked(@NonNull MaxAd ad) {}
        @Override public void onAdDisplayed(@NonNull MaxAd ad) {}
        @Override public void onAdHidden(@NonNull MaxAd ad) {}
        @Override public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {}
    }

    public InterstitialBenchAdProvider(String _adUnitId0, Serializable _data0) {
        super(_adUnitId0, _data0);
    }
}
