package app.ads5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;

import androidx.annotation.Nullable;


import java.util.HashSet;

import ads.AdManager;
import adformat.AdFormat2;
import app.ads3.AdConfig2;
import app.ads3.AdEventListener;
import app.ads4.AdSessionInfo;
import app.config.ConfigNode;
import app.config.RemoteConfig;
import app.consent.ConsentCallback;
import app.consent.UmpConsentHelper;
import app.controller.FingerprintController;
import app.media2.LogHelper;
import app.ecpm.EcpmSegment;
import app.module.Logger;
import app.privacy.ConsentHelper;

/**
 * The app's ad policy: which units the remote config names, whether a scene may show an ad now,
 * and asking for consent before ads where the law wants it.
 */
public final class AdPolicyChecker {
    public static final Logger logger = new Logger("AdPolicyChecker");
    public static final Logger LOG = logger;

    public static Application app;
    public static Context appContext;
    public static FingerprintController fingerprintController;
    /** Set once the ads were set up for the remote config; refreshes wait for it. */
    public static volatile boolean initialized;
    /** The mediation the ads were set up with; a refresh naming another is refused. */
    public static String currentMediation;
    @Nullable
    public static Throwable initError;
    @Nullable
    public static CountDownTimer remoteConfigTimer;
    /** Scenes that show no ad at all. */
    public static final HashSet<String> disabledScenes = new HashSet<>();
    /** Scenes whose interstitials ignore the interval since the last one. */
    public static final HashSet<String> interstitialIntervalExcludeScenes = new HashSet<>();
    /** Least time between two interstitials, in milliseconds; 0 for none. */
    public static long interstitialIntervalMillis;
    public static long lastInterstitialTime;

    /** Notes when an interstitial or rewarded ad was last on screen, for the interval rule. */
    public static final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onAdShown(AdFormat2 format, AdSessionInfo sessionInfo) {
            if (format == AdFormat2.Interstitial || format == AdFormat2.Rewarded) {
                lastInterstitialTime = SystemClock.elapsedRealtime();
            }
        }
    };

    /** What a consent status report carries: the UMP status code. */
    public static final class StatusTask {
        public final int val$a;

        public StatusTask(int status) {
            this.val$a = status;
        }
    }

    /** The application the eCPM segments read their statistics with. */
    public static final class AdsContextHolder {
        public final Application application;

        public AdsContextHolder(Application application) {
            this.application = application;
        }
    }

    private AdPolicyChecker() {
    }

    /** The ad units the remote config names under ads/AdsUnitIds; none when it names none. */
    public static AdsUnitIdsConfig loadUnitIds(Context context) {
        ConfigNode node = RemoteConfig.getInstance().getNode("ads", "AdsUnitIds");
        return node == null ? new AdsUnitIdsConfig() : AdsUnitIdsConfig.fromJson(node);
    }

    public static AdConfig2 buildAdConfig(AdsUnitIdsConfig unitIds) {
        AdConfig2 config = new AdConfig2();
        config.interstitialAdUnitId = unitIds.interstitial;
        config.nativeAdUnitId = unitIds.nativeAd;
        config.nativeFullScreenAdUnitId = unitIds.fullScreenNativeAd;
        config.bannerAdUnitId = unitIds.banner;
        config.rewardedAdUnitId = unitIds.rewarded;
        config.rewardedInterstitialAdUnitId = unitIds.rewardedInterstitial;
        config.appOpenAdUnitId = unitIds.appOpen;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        config.allowBackground = remoteConfig.getBoolean("ads", "LoadInBackground", false);
        config.testMode = remoteConfig.getBoolean("ads", "TestMode", false);
        return config;
    }

    /** The config with the units of the user's eCPM segment in place of those it names. */
    public static AdConfig2 mergeAdConfig(AdConfig2 config, @Nullable EcpmSegment segment) {
        if (segment == null) {
            return config;
        }
        if (segment.interstitialAdUnitId != null) {
            config.interstitialAdUnitId = segment.interstitialAdUnitId;
        }
        if (segment.rewardedAdUnitId != null) {
            config.rewardedAdUnitId = segment.rewardedAdUnitId;
        }
        return config;
    }

    /** Reads the interstitial interval from the remote config. */
    public static void updatePolicy() {
        interstitialIntervalMillis = RemoteConfig.getInstance().getLong(0L, "ads", "InterstitialIntervalSeconds") * 1000L;
        logger.info("updatePolicy, interstitial interval: " + interstitialIntervalMillis);
    }

    /**
     * Whether the scene may show an ad of the format now: ads are on for it, the scene is not
     * disabled, and an interstitial waits out the interval since the last one unless its scene is
     * exempt.
     */
    public static boolean shouldShow(Application application, AdFormat2 format, String scene) {
        if (!AdManager.getInstance().isEnabled(format, scene) || disabledScenes.contains(scene)) {
            return false;
        }
        if (format == AdFormat2.Interstitial && !interstitialIntervalExcludeScenes.contains(scene)
                && lastInterstitialTime > 0
                && SystemClock.elapsedRealtime() - lastInterstitialTime < interstitialIntervalMillis) {
            logger.info("In interstitial interval, scene: " + scene);
            return false;
        }
        return true;
    }

    public static boolean shouldShowAd(Application application, AdFormat2 format, String scene) {
        return shouldShow(application, format, scene);
    }

    /**
     * Asks for consent where ads need it, then tells callback; elsewhere callback hears at once
     * that nothing was needed.
     */
    public static void check(Activity activity, ConsentCallback callback) {
        if (ConsentHelper.needsConsent(activity)) {
            UmpConsentHelper.handleUmp(activity, callback);
        } else {
            callback.onNetworkRequestComplete();
            callback.onComplete();
        }
    }

    /** The name of a UMP consent status code (see UmpConsentHelper.getConsentStatusCode). */
    public static String describeStatus(int status) {
        return LogHelper.statusName(status);
    }

    /** The page the browser shows now. */
    public static void updateContentUrl(String url) {
        logger.debug("Content url: " + url);
    }

    /** An event of the app that ad rules may look at. */
    public static void recordEvent(String event) {
        logger.debug("Event: " + event);
    }
}
