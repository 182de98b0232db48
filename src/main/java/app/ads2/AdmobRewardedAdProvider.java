/*
 * Preloads one AdMob rewarded ad and shows it on request, bridging SDK callbacks to the caller's
 * AdRewardCallback and to every AdEventHub listener. loadAd resets the retry counter and calls
 * loadRewardedAd, which applies guards before starting RewardedAd.load. The load callback either
 * stores the ad with loadTime and clears loadingStartTime, or on failure clears both and
 * reschedules itself through retryCounter. showAd checks policy and readiness, stamps a fresh
 * requestId, installs paid and full-screen callbacks, and starts the ad. Dismissal or a show
 * failure drops the ad and begins the next load.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media2.LogHelper;
import app.media2.LogUtil;
import app.module.Logger;
import app.ads3.ActivityHolder;
import app.ads3.AdConfig2;
import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;
import app.ads3.AdFreshness;
import ads.AdManager;
import app.ads3.AdsTrackerRegistry;
import app.ads3.RetryCounter;
import adformat.AdFormat2;
import app.ads4.AdSessionInfo;
import app.ads5.AdPolicyChecker;
import app.perf.PerfTraceFactory;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdmobRewardedAdProvider (rewarded)
 */
public final class AdmobRewardedAdProvider implements AdManager.RewardedAdProvider {
    public static final Logger logger = new Logger(AdmobRewardedAdProvider.class.getSimpleName());

    @NonNull
    public final Context appContext;

    @NonNull
    public final AdManager adManager;

    @NonNull
    public final RetryCounter retryCounter;

    @Nullable
    public RewardedAd rewardedAd;

    /**
     * loadTime is set when a load succeeds and is judged by AdFreshness. loadingStartTime is the
     * elapsedRealtime start of the pending load, and 0 means none.
     */
    public long loadTime;
    public long loadingStartTime;

    @Nullable
    public Trace loadTrace;

    public AdmobRewardedAdProvider(@NonNull Context appContext) {
        // Only the application context is kept, so the provider holds no activity; paid-event
        // reporting later receives it.
        this.appContext = appContext.getApplicationContext();
        this.adManager = AdManager.getInstance();
        this.retryCounter = new RetryCounter();
    }

    @Override
    public boolean isAdReady() {
        // A held ad that AdFreshness rejects makes showAd fail with onAdFailedToShow.
        return rewardedAd != null && AdFreshness.isFresh(4, loadTime);
    }

    @Override
    public void pauseLoad() {
        logger.info("==> pauseLoadAd");
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        logger.info("==> resumeLoadAd");

        // For example, a load started at 5000 ms and a resume at 64000 ms differ by 59000 ms,
        // under 60000, so nothing is loaded.
        if (isAdReady() || (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 1000 * 60L)) {
            logger.info("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    @Override
    public void showAd(@NonNull Activity activity, @NonNull String tag, @NonNull AdManager.AdRewardCallback callback) {
        if (!AdPolicyChecker.shouldShow((Application) adManager.segmentTracker.context, AdFormat2.Rewarded, tag)) {
            logger.info("Skip showAd, should not show");
            callback.onAdFailedToShow();
            return;
        }

        if (!isAdReady()) {
            logger.error("Rewarded Ad is not ready, fail to to show", null);
            callback.onAdFailedToShow();
            return;
        }

        // The callbacks below keep this local reference, so onAdShowedFullScreenContent can still
        // read the ad after dismissal or a reload has replaced the field.
        final RewardedAd rewardedAd = this.rewardedAd;
        // A new UUID for each show ties the paid, click, shown and closed events of this showing
        // together.
        final String requestId = UUID.randomUUID().toString();

        rewardedAd.setOnPaidEventListener(new AdmobRewardedPaidEventListener(this, rewardedAd, tag, requestId));

        // The reward callback only sets this flag. The caller's onUserEarnedReward is delivered at
        // dismissal, so it always arrives after the ad has closed.
        final AtomicBoolean userEarnedReward = new AtomicBoolean(false);
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                logger.info("==> onAdClicked");

                for (AdEventListener i : AdEventHub.instance.listeners) {
                    AdSessionInfo sessionInfo = new AdSessionInfo(tag, requestId);
                    i.onAdClicked(AdFormat2.Rewarded, sessionInfo);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                logger.info("==> onAdDismissedFullScreenContent");

                // Order is onUserEarnedReward (when earned), then onAdDismissed, then clear and
                // reload, then close events.
                if (userEarnedReward.get()) {
                    callback.onUserEarnedReward();
                }

                callback.onAdDismissed();

                // Clearing the field first makes isAdReady false, so loadRewardedAd(false) is not
                // skipped as already loaded.
                AdmobRewardedAdProvider.this.rewardedAd = null;
                loadRewardedAd(false);

                for (AdEventListener i : AdEventHub.instance.listeners) {
                    AdSessionInfo sessionInfo = new AdSessionInfo(tag, requestId);
                    i.onAdClosed(AdFormat2.Rewarded, sessionInfo);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                logger.info("==> onAdFailedToShowFullScreenContent");
                callback.onAdFailedToShow();
                AdmobRewardedAdProvider.this.rewardedAd = null;
                // A show failure drops the ad and asks for a new one directly rather than through
                // retryCounter.
                loadRewardedAd(true);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LogUtil.logWithSource("==> onAdShowedFullScreenContent, ad source name: ", AdUtils.getAdSourceName(rewardedAd.getResponseInfo()), logger);

                for (AdEventListener i : AdEventHub.instance.listeners) {
                    AdSessionInfo sessionInfo = new AdSessionInfo(tag, requestId);
                    i.onAdShown(AdFormat2.Rewarded, sessionInfo);
                }
            }
        });

        rewardedAd.show(activity, rewardItem -> userEarnedReward.set(true));
    }

    @Override
    public void loadAd() {
        retryCounter.reset();
        loadRewardedAd(false);
    }

    /**
     * force skips only the already-loaded check; the one-minute in-flight window and every other
     * guard still apply.
     */
    public void loadRewardedAd(boolean force) {
        LogHelper.appendRetryInfo(new StringBuilder("==> doLoadAd, retriedTimes: "), retryCounter.retryCount, logger);

        final AdConfig2 config = adManager.config;
        if (config == null) {
            return;
        }

        final String rewardedAdUnitId = config.rewardedAdUnitId;
        if (TextUtils.isEmpty(rewardedAdUnitId)) {
            logger.info("RewardedAdUnitId is empty, do not load");
            return;
        }

        if (!force && isAdReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }

        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 1000 * 60L) {
            logger.info("Skip loading, already loading");
            return;
        }

        if (!config.allowBackground && !AdsTrackerRegistry.isForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }

        if (!adManager.segmentTracker.shouldLoad()) {
            logger.info("Skip loading, should not load");
            return;
        }

        final Activity activity = ActivityHolder.get().activity;
        if (activity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }

        // This is set only once all guards have passed, and both load callbacks reset it to 0.
        this.loadingStartTime = SystemClock.elapsedRealtime();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdUtils.applyRequestOptions(adRequestBuilder);

        RewardedAd.load(activity, rewardedAdUnitId, adRequestBuilder.build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        logger.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
                        // The retry calls loadRewardedAd rather than loadAd, so retryCounter is
                        // not reset between attempts. Clearing loadingStartTime first keeps the
                        // retry from being skipped as already loading.
                        rewardedAd = null;
                        loadingStartTime = 0;
                        retryCounter.schedule(() -> {
                            loadRewardedAd(false);
                        });
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        LogUtil.logWithSource("==> onAdLoaded, adSourceName: ", AdUtils.getAdSourceName(rewardedAd.getResponseInfo()), logger);
                        AdmobRewardedAdProvider.this.rewardedAd = rewardedAd;
                        retryCounter.reset();
                        // loadTime starts the freshness period that isAdReady checks, and clearing
                        // loadingStartTime lets a later load begin without waiting out the minute.
                        loadTime = SystemClock.elapsedRealtime();
                        loadingStartTime = 0;

                        for (AdEventListener i : AdEventHub.instance.listeners) {
                            i.onAdLoaded();
                        }

                        if (loadTrace != null) {
                            loadTrace.stop();
                        }
                    }
                });

        PerfTraceFactory.getInstance();
        this.loadTrace = PerfTraceFactory.createTrace("AdmobRewardedAdLoad");
        loadTrace.start();
    }
}
