/*
 * Keeps one AppLovin MAX interstitial loaded and shows it on request. Both loadAd and resumeLoadAd
 * lead to doLoadAd, which runs a chain of checks before it builds a new MaxInterstitialAd with an
 * InterstitialLoadListener and starts a perf trace. showAd checks policy and readiness, then swaps
 * the listener for one that forwards display, click and hide events to the caller's callback and
 * to AdEventHub. On hide or display failure that listener destroys the ad and calls doLoadAd to
 * preload the next one. The state fields are public, and the load listener receives the provider
 * itself.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import java.util.UUID;

import app.ads3.ActivityHolder;
import app.ads3.AdConfig2;
import app.ads.core.AdEventHub;
import app.ads3.AdFreshness;
import ads.AdManager;
import app.ads3.AdsTrackerRegistry;
import app.ads3.RetryCounter;
import adformat.AdFormat2;
import app.ads4.AdSessionInfo;
import app.ads5.AdPolicyChecker;
import app.module.Logger;
import app.perf.PerfTraceFactory;

public final class InterstitialAdProvider implements AdManager.AdProvider {
    public static final Logger logger = new Logger("MaxInterstitialAdProvider");

    // ## components
    public final AdManager adManager = AdManager.getInstance();

    // ## states for load ad
    @NonNull
    public final RetryCounter retryHelper = new RetryCounter();
    /**
     * The current ad. It is set to null after it hides or fails to display, so isAdReady turns
     * false and doLoadAd may load again.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Load timestamp in the elapsedRealtime clock, read by isAdReady through AdFreshness.
     */
    public long loadTime;
    /**
     * Set to elapsedRealtime when a load starts. A positive value less than 60000 ms old counts as
     * a load in flight and blocks new loads.
     */
    public long loadStartTime;
    /**
     * Perf trace for the current load. Each doLoadAd call overwrites the reference.
     */
    public Trace loadTrace;

    @Override
    public boolean isAdReady() {
        // All three must hold: an ad exists, MAX reports it ready, and its load time passes
        // AdFreshness.isFresh with 4.
        return this.interstitialAd != null
                && this.interstitialAd.isReady()
                && AdFreshness.isFresh(4, this.loadTime);
    }

    @Override
    public void resumeLoadAd() {
        logger.info("==> resumeLoadAd");
        // Example: a load started at 10000 ms and it is now 50000 ms, so 40000 < 60000 and nothing
        // is loaded. At 75000 ms the gap is 65000, so loadAd runs.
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
        // Only the retry counter is reset. An in-flight load and a loaded ad are left as they are.
        retryHelper.reset();
    }

    @Override
    public void loadAd() {
        // Only this explicit entry clears the retry count. The preload calls from the show
        // listener go straight to doLoadAd.
        retryHelper.reset();
        doLoadAd();
    }

    // ==========================================================================
    public final void doLoadAd() {
        // 1. 检查是否需要加载
        logger.info("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);
        AdConfig2 adConfig = adManager.config;
        // Without config there is no unit id, so the call returns without logging.
        if (adConfig == null) return;

        String interstitialAdUnitId = adConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            logger.info("InterstitialAdUnitId is empty, do not load");
            return;
        }
        logger.info("UnitId: " + interstitialAdUnitId);

        if (isAdReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }
        // A load with no answer blocks new loads for 60 s only. After that this check passes and
        // the old ad is destroyed below.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L) {
            return;
        }

        // 2. 检查是否是前台
        if (!adConfig.allowBackground && !AdsTrackerRegistry.isForeground()) {
            // Loading in the background needs config.allowBackground; otherwise the app must be in
            // the foreground.
            logger.info("Skip loading, not foreground");
            return;
        }

        // 3. Should Load
        if (!AdManager.getInstance().segmentTracker.shouldLoad()) {
            logger.info("Skip loading, should not load");
            return;
        }

        // 4. Activity
        Activity heldActivity = ActivityHolder.getInstance().activity;
        // MaxInterstitialAd is built with this activity, so no load starts without one.
        if (heldActivity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }

        // 5. load
        // A stale ad or an unanswered load is destroyed; an ad on screen (loaded, no longer ready)
        // is destroyed when it hides.
        if (interstitialAd != null && (loadStartTime > 0 || interstitialAd.isReady())) interstitialAd.destroy();
        // The stamp is set before the ad is created, so calls made during this load see it as in
        // flight.
        loadStartTime = SystemClock.elapsedRealtime();

        interstitialAd = new MaxInterstitialAd(interstitialAdUnitId, heldActivity);
        // This listener handles load results. showAd replaces it later.
        interstitialAd.setListener(new InterstitialLoadListener(this));
        interstitialAd.loadAd();

        // The trace starts after loadAd has been called, so its span begins just after the request
        // is issued.
        loadTrace = PerfTraceFactory.getInstance().newTrace("MaxInterstitialAdLoad");
        loadTrace.start();
    }

    // ==========================================================================
    @Override
    public void showAd(
            @NonNull Activity activity,
            @NonNull String scene,
            @Nullable AdManager.AdCallback callback
    ) {
        // The policy check runs before readiness. Either failure is reported only through
        // onAdFailedToShow.
        if (!AdPolicyChecker.shouldShowAd((Application) adManager.segmentTracker.context, AdFormat2.Interstitial, scene)) {
            logger.info("Skip showAd, should not show");
            if (callback != null) callback.onAdFailedToShow();
            return;
        }
        if (!isAdReady()) {
            logger.error("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) callback.onAdFailedToShow();
            return;
        }

        // show ad
        if (interstitialAd != null) {
            // A new random id for each show. It tags the AdEventHub events, the local extra
            // parameters and the revenue listener, so all of them can be matched to one
            // impression.
            String impressionId = UUID.randomUUID().toString();

            // This fires before showAd is called, so before MAX confirms the display.
            if (callback != null) callback.onAdShowing();

            // NoOpLoadListener makes onAdLoaded and onAdLoadFailed empty, so load callbacks that
            // arrive after this point are ignored.
            interstitialAd.setListener(new NoOpLoadListener() {
                @Override
                public void onAdDisplayed(@NonNull MaxAd maxAd) {
                    logger.info("==> onAdDisplayed");

                    if (callback != null) callback.onAdShowed();
                    for (var l : AdEventHub.INSTANCE.listeners) l.onAdShown(AdFormat2.Interstitial, new AdSessionInfo(scene, impressionId));
                }

                @Override
                public void onAdHidden(@NonNull MaxAd maxAd) {
                    logger.info("==> onAdHidden");

                    if (callback != null) callback.onAdClosed();
                    // The order is callback close, then destroy and null, then preload, then hub
                    // events. Nulling first makes isAdReady false, so doLoadAd does not stop at
                    // its "already loaded" check.
                    if (interstitialAd != null) interstitialAd.destroy();
                    interstitialAd = null;
                    // preload next
                    doLoadAd();

                    for (var l : AdEventHub.INSTANCE.listeners) l.onAdClosed(AdFormat2.Interstitial, new AdSessionInfo(scene, impressionId));
                }

                @Override
                public void onAdClicked(@NonNull MaxAd maxAd) {
                    logger.info("==> onAdClicked");
                    for (var l : AdEventHub.INSTANCE.listeners) l.onAdClicked(AdFormat2.Interstitial, new AdSessionInfo(scene, impressionId));
                }

                @Override
                public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
                    logger.error("==> onAdDisplayFailed, errorCode: " + error.getCode(), null);

                    if (callback != null) {
                        // The failure is reported to MaxAdEventReporter only when a callback was
                        // given.
                        MaxAdEventReporter.reportDisplayFailed(maxAd.getNetworkName());
                        callback.onAdFailedToShow();
                    }
                    // Same cleanup and preload as on hide, so a failed display does not leave a
                    // used ad in place.
                    if (interstitialAd != null) interstitialAd.destroy();
                    interstitialAd = null;
                    // preload next
                    doLoadAd();
                }
            });
            // Scene and impression id are passed to MAX as local extras for this show.
            interstitialAd.setLocalExtraParameter("scene", scene);
            interstitialAd.setLocalExtraParameter("impression_id", impressionId);
            // Revenue is reported with the same scene and impression id as the show events.
            interstitialAd.setRevenueListener(new InterstitialAdRevenueListener(activity, scene, impressionId, null));
            interstitialAd.showAd();

        } else {
            logger.error("mInterstitialAd is null, should not be here", null);
            if (callback != null) callback.onAdFailedToShow();
        }
    }

    // ==========================================================================
    public abstract static class NoOpLoadListener implements MaxAdListener {
        /**
         * These callbacks are final and empty, so a subclass can only handle display events.
         */
        @Override
        public final void onAdLoaded(@NonNull MaxAd maxAd) {
        }

        @Override
        public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        }
    }

    public abstract static class NoOpShowListener implements MaxAdListener {
        /**
         * These display callbacks are final and empty, so a subclass handles only the load
         * callbacks.
         */
        @Override
        public final void onAdClicked(@NonNull MaxAd maxAd) {
        }

        @Override
        public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
        }

        @Override
        public final void onAdDisplayed(@NonNull MaxAd maxAd) {
        }

        @Override
        public final void onAdHidden(@NonNull MaxAd maxAd) {
        }
    }
}
