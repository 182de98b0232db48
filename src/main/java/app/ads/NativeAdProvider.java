/*
 * Keeps one MAX native ad preloaded for either the full-screen or the regular slot. doLoadAd runs
 * the same checks as the interstitial provider, then destroys any old loader and ad and starts a
 * new MaxNativeAdLoader with a NativeAdLoadListener. A loaded ad reaches a presenter either
 * straight from the listener or later through fillPresenter. In both cases the provider drops its
 * ad and loader and calls doLoadAd to preload the next one.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.firebase.perf.metrics.Trace;

import app.ads3.ActivityHolder;
import app.ads3.AdConfig2;
import app.ads3.AdFreshness;
import ads.AdManager;
import app.ads3.AdsTrackerRegistry;
import app.ads3.RetryCounter;
import app.module.Logger;
import app.perf.PerfTraceFactory;

public final class NativeAdProvider implements AdManager.NativeAdProvider {
    public static final Logger logger = new Logger("MaxNativeAdProvider");

    // 是否是全屏 Native
    public final boolean fullScreen;
    // ## components
    public final AdManager adManager = AdManager.getInstance();

    // ## states for loading
    @NonNull
    public final RetryCounter retryHelper = new RetryCounter();
    /**
     * The loader and ad are handed over as a pair. After a handoff both are null.
     */
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    public long loadTime;
    /**
     * Cleared by NativeAdLoadListener on both success and failure.
     */
    public long loadStartTime;
    public Trace loadTrace;

    public NativeAdProvider(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean isAdReady() {
        // Freshness is checked on the ad only; the loader is not checked here.
        return this.nativeAd != null && AdFreshness.isFresh(4, this.loadTime);
    }

    @Override
    public void resumeLoadAd() {
        logger.info("==> resumeLoadAd");
        // Example: a load started at 5000 ms and it is now 70000 ms, so 65000 >= 60000 and loadAd
        // runs.
        if (isAdReady()) {
            logger.info("Is ready or loading, no need to load ad");
        } else if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L) {
            logger.info("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override
    public void pauseLoadAd() {
        logger.info("==> pauseLoadAd");
        this.retryHelper.reset();
    }

    @Override
    public void loadAd() {
        this.retryHelper.reset();
        doLoadAd();
    }

    @Override
    public void fillPresenter(@NonNull AdManager.AdLoader2 presenter) {
        // Without both values nothing happens, and no load starts.
        if (nativeAd != null && nativeAdLoader != null) {
            if (presenter instanceof NativeAdPresenter p) {
                p.setAd(nativeAd, nativeAdLoader, null, fullScreen);
                nativeAd = null;
                nativeAdLoader = null;
            } else {
                // Any other presenter type leaves the ad in place and starts no load.
                return;
            }
            // After the handoff isAdReady is false, and the listener has already cleared
            // loadStartTime, so doLoadAd can start the next load.
            doLoadAd();
        }
    }

    // ==========================================================================
    public final void doLoadAd() {
        // 1. 检查是否需要加载
        logger.info("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);
        AdConfig2 adConfig = adManager.config;
        if (adConfig == null) return;

        String nativeAdUnitId = adConfig.nativeAdUnitId;
        if (TextUtils.isEmpty(nativeAdUnitId)) {
            logger.info("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isAdReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }
        // Example: a load stamped at 20000 ms, now 30000 ms, gives 10000 < 60000, so this call is
        // skipped.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L) {
            logger.info("Skip loading, already loading");
            return;
        }

        // 2. 检查是否是前台
        if (!adConfig.allowBackground && !AdsTrackerRegistry.isForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }

        // 3. Should Load
        if (!adManager.segmentTracker.shouldLoad()) {
            logger.info("Skip loading, should not load");
            return;
        }

        // 4. Activity
        Activity heldActivity = ActivityHolder.getInstance().activity;
        if (heldActivity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }

        // 5. load
        loadStartTime = SystemClock.elapsedRealtime();

        // Only a loader that was never handed over is still referenced here, so loaders owned by
        // presenters are not destroyed. Its ad is destroyed before the loader.
        if (nativeAdLoader != null) {
            if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
            nativeAdLoader.destroy();
        }
        nativeAd = null;
        // The loader is built with the held activity checked above.
        nativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, heldActivity);
        nativeAdLoader.setNativeAdListener(new NativeAdLoadListener(this));
        nativeAdLoader.loadAd();

        // NativeAdLoadListener stops this trace when the ad loads.
        loadTrace = PerfTraceFactory.getInstance().newTrace("MaxNativeAdLoad");
        loadTrace.start();
    }
}
