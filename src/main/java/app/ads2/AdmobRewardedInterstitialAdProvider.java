/*
 * Preloads one AdMob rewarded interstitial ad and keeps it, with its load time, in public fields.
 * loadAd resets the retry counter and calls loadRewardedInterstitialAd, which checks config, unit
 * id, readiness, in-flight state, foreground, segment and held activity before marking
 * loadingStartTime and starting the SDK load. Results arrive in
 * AdmobRewardedInterstitialLoadCallback, which writes the ad, loadTime and loadingStartTime back
 * here and reschedules the load through retryCounter on failure.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media2.LogHelper;
import app.module.Logger;
import app.ads3.ActivityHolder;
import app.ads3.AdConfig2;
import app.ads3.AdFreshness;
import ads.AdManager;
import app.ads3.AdsTrackerRegistry;
import app.ads3.RetryCounter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * AdmobRewardedInterstitialAdProvider (rewarded interstitial)
 */
public final class AdmobRewardedInterstitialAdProvider implements AdManager.RewardedInterstitialAdProvider {
    public static final Logger logger = new Logger(AdmobRewardedInterstitialAdProvider.class.getSimpleName());

    @NonNull
    public final Context appContext;

    @NonNull
    public final AdManager adManager;

    @NonNull
    public final RetryCounter retryCounter;

    @Nullable
    public RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * loadTime feeds AdFreshness in isAdReady. loadingStartTime is the elapsedRealtime start of
     * the pending load, 0 when none, and the load callback writes it back.
     */
    public long loadTime;
    public long loadingStartTime;

    public AdmobRewardedInterstitialAdProvider(@NonNull Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.adManager = AdManager.getInstance();
        this.retryCounter = new RetryCounter();
    }

    @Override
    public boolean isAdReady() {
        return rewardedInterstitialAd != null && AdFreshness.isFresh(4, loadTime);
    }

    @Override
    public void pauseLoad() {
        logger.info("==> pauseLoadAd");
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        logger.info("==> resumeLoadAd");

        // The window is 60 * 1000L = 60000 ms, so a load started at 10000 ms blocks resuming until
        // elapsed realtime reaches 70000 ms.
        if (isAdReady() || (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60 * 1000L)) {
            logger.info("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    @Override
    public void loadAd() {
        // Resetting here gives a caller-started load a fresh retry sequence, while the callback's
        // retries call loadRewardedInterstitialAd directly and keep the count.
        retryCounter.reset();
        loadRewardedInterstitialAd();
    }

    public void loadRewardedInterstitialAd() {
        LogHelper.appendRetryInfo(new StringBuilder("==> doLoadAd, retriedTimes: "), retryCounter.retryCount, logger);

        final AdConfig2 config = adManager.config;
        if (config == null) {
            return;
        }

        final String rewardedInterstitialAdUnitId = config.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(rewardedInterstitialAdUnitId)) {
            logger.info("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }

        if (isAdReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }

        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60 * 1000L) {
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

        // This is marked only after all guards pass, so a skipped call leaves the previous value
        // in place; the callback resets it to 0 on both outcomes.
        this.loadingStartTime = SystemClock.elapsedRealtime();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdUtils.applyRequestOptions(adRequestBuilder);

        RewardedInterstitialAd.load(activity, rewardedInterstitialAdUnitId, adRequestBuilder.build(),
                new AdmobRewardedInterstitialLoadCallback(this));
    }
}
