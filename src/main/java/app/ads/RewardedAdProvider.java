/*
 * Manages a single MAX rewarded ad for AdManager. doLoadAd starts a load only when config,
 * foreground, segment and held-activity checks all pass. showAd swaps in a per-show listener that
 * reports shows, clicks and closes to AdEventHub and tracks whether the reward was earned. After
 * the ad is hidden or fails to display, the field is cleared and doLoadAd runs again, so the next
 * ad loads.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.perf.metrics.Trace;

import java.util.UUID;

import ads.AdManager;
import adformat.AdFormat2;
import app.ads.core.AdEventHub;
import app.ads3.ActivityHolder;
import app.ads3.AdConfig2;
import app.ads3.AdEventListener;
import app.ads3.AdFreshness;
import app.ads3.AdsTrackerRegistry;
import app.ads3.RetryCounter;
import app.ads4.AdSessionInfo;
import app.ads5.AdPolicyChecker;
import app.module.Logger;
import app.perf.PerfTraceFactory;

/**
 * The MAX rewarded unit: holds one rewarded ad, loads the next after each show, and grants the
 * reward only when the ad says the user earned it.
 */
public final class RewardedAdProvider implements AdManager.RewardedAdProvider {
    public static final Logger logger = new Logger("MaxRewardedAdProvider");

    /** Display callbacks do nothing; a load listener implements the load callbacks. */
    public abstract static class RewardedAdListener implements MaxRewardedAdListener {
        @Override
        public void onAdDisplayed(@NonNull MaxAd ad) {
        }

        @Override
        public void onAdHidden(@NonNull MaxAd ad) {
        }

        @Override
        public void onAdClicked(@NonNull MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        }

        @Override
        public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        }
    }

    public final AdManager adManager = AdManager.getInstance();
    @NonNull
    public final RetryCounter retryHelper = new RetryCounter();
    @Nullable
    public MaxRewardedAd rewardedAd;
    /**
     * Used by isAdReady to decide whether the held ad is still fresh enough to show.
     */
    public long loadTime;
    /**
     * Elapsed realtime when the current load began, with 0 for none; a value under 60 s old means
     * a load is still in progress.
     */
    public long loadStartTime;
    public Trace loadTrace;

    @Override
    public boolean isAdReady() {
        return rewardedAd != null && rewardedAd.isReady() && AdFreshness.isFresh(4, loadTime);
    }

    @Override
    public void resumeLoadAd() {
        // Example: a load started at 10,000 ms elapsed and resumed at 50,000 ms is 40,000 ms old,
        // below 60,000, so nothing happens; resumed at 75,000 ms, a new load starts.
        if (isAdReady() || (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L)) {
            logger.info("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    @Override
    public void pauseLoadAd() {
        // Pausing only clears the retry state; a request already sent to MAX keeps running.
        retryHelper.reset();
    }

    @Override
    public void loadAd() {
        // Unlike doLoadAd, this resets the retry state first, so an explicit load starts a fresh
        // retry sequence.
        retryHelper.reset();
        doLoadAd();
    }

    public void doLoadAd() {
        logger.info("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);
        AdConfig2 config = adManager.config;
        // With no config or no rewarded unit id, the call does nothing and schedules no retry.
        if (config == null || TextUtils.isEmpty(config.rewardedAdUnitId)) {
            return;
        }
        if (isAdReady() || (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L)) {
            return;
        }
        // Background loading happens only when the config's allowBackground flag permits it.
        if (!config.allowBackground && !AdsTrackerRegistry.isForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }
        if (!adManager.segmentTracker.shouldLoad()) {
            logger.info("Skip loading, should not load");
            return;
        }
        // MAX needs an activity to load; ActivityHolder holds whichever activity was last started
        // or resumed.
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }
        // The time is stamped before the request, so further calls within 60 s return at the guard
        // above.
        loadStartTime = SystemClock.elapsedRealtime();
        rewardedAd = MaxRewardedAd.getInstance(config.rewardedAdUnitId, activity);
        // The load listener is attached before loadAd, so no load callback can arrive before it is
        // in place.
        rewardedAd.setListener(new RewardedAdLoadListener(this));
        rewardedAd.loadAd();
        loadTrace = PerfTraceFactory.getInstance().newTrace("MaxRewardedAdLoad");
        loadTrace.start();
    }

    @Override
    public void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable AdManager.AdRewardCallback callback) {
        // When the policy refuses or no ad is ready, the caller still gets onAdFailedToShow, so it
        // is never left waiting.
        if (!AdPolicyChecker.shouldShowAd((Application) adManager.segmentTracker.context, AdFormat2.Rewarded, scene) || !isAdReady()) {
            logger.info("Skip showAd, not ready or should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        // A local copy is taken because the callbacks below set the rewardedAd field to null.
        MaxRewardedAd ad = rewardedAd;
        // One id per show ties together the shown, clicked and closed events, the extra parameters
        // and the revenue report.
        String impressionId = UUID.randomUUID().toString();
        // A one-element array lets the anonymous listener record the reward, since captured locals
        // must be effectively final.
        boolean[] rewarded = new boolean[1];
        // This replaces the load listener set in doLoadAd with callbacks for this single show.
        ad.setListener(new RewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
            }

            @Override
            public void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward reward) {
                rewarded[0] = true;
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                if (callback != null) {
                    callback.onAdShowed();
                }
                for (AdEventListener l : AdEventHub.INSTANCE.listeners) {
                    l.onAdShown(AdFormat2.Rewarded, new AdSessionInfo(scene, impressionId));
                }
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                if (callback != null) {
                    // The reward is granted only at hide, before onAdDismissed, and only if
                    // onUserRewarded arrived first.
                    if (rewarded[0]) {
                        callback.onUserEarnedReward();
                    }
                    callback.onAdDismissed();
                }
                // Clearing the field makes isAdReady false, so doLoadAd can request the next ad.
                rewardedAd = null;
                doLoadAd();
                for (AdEventListener l : AdEventHub.INSTANCE.listeners) {
                    l.onAdClosed(AdFormat2.Rewarded, new AdSessionInfo(scene, impressionId));
                }
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                for (AdEventListener l : AdEventHub.INSTANCE.listeners) {
                    l.onAdClicked(AdFormat2.Rewarded, new AdSessionInfo(scene, impressionId));
                }
            }

            // A failed display clears the ad and reloads, just as a hide does, but sends no closed
            // event to the listeners.
            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
                rewardedAd = null;
                doLoadAd();
            }
        });
        ad.setLocalExtraParameter("scene", scene);
        ad.setLocalExtraParameter("impression_id", impressionId);
        // The revenue listener gets the same scene and impression id as the show events.
        ad.setRevenueListener(new RewardedAdRevenueListener(activity, scene, impressionId));
        ad.showAd(activity);
    }
}
