package ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import adformat.AdFormat2;

import app.adcore.AdsLogger;
import app.ads.core.AdEventHub;
import app.ads.core.AdListenerRegistry;
import app.ads3.AdConfig2;
import app.ads3.AdEventListener;
import app.ads3.AdLayoutConfig;
import app.adtracking.AdsSegmentTracker;

import app.module.AppContext;
import app.module.Logger;
import app.config.RemoteConfig;

import license.refresh.LicenseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import benchad.BenchAdProvider;

/**
 * The app's ads: whether a scene may show one (never for a licensed user, nor for a scene the
 * remote config disables), and loading and showing through the ad units the mediation set up.
 * Until a mediation sets its units up, nothing loads and every show reports that it failed.
 */
public final class AdManager {
    public static final Logger logger = new Logger("AdManager");
    public static final Logger log = logger;
    /** Whether ad networks may use the device location. */
    public static volatile boolean locationEnabled;
    private static final AdManager instance = new AdManager();

    public volatile boolean started;
    public volatile boolean setupDone;
    public Application application;
    public boolean adLogEnabled;
    public boolean testAdsEnabled;
    public boolean remoteTestMode;
    public AdProvider interstitialUnit;
    public NativeAdProvider nativeUnit;
    public RewardedAdProvider rewardedUnit;
    public RewardedInterstitialAdProvider rewardedInterstitialUnit;
    /** Shows app-open ads. */
    public AdShower adShower;
    public AdProvider bannerUnit;
    public AdProvider appOpenUnit;
    public AdProvider appOpenFallbackUnit;
    /** The mediation in use, which made the units; null until AdsAppDelegate sets one up. */
    public AdsLogger adLogger;
    /** The ad units' ids and load rules of the mediation in use. */
    public AdConfig2 config;
    /** Decides whether the units may load now. */
    public AdsSegmentTracker segmentTracker;
    /** The backup ad sources with their own SDKs, outside the mediation. */
    public final List<BenchAdProvider> benchAdProviders = new ArrayList<>();

    // Callbacks: each has defaults, so a caller overrides only what it needs.

    public interface AdCallback {
        default void onAdLoaded() {
        }

        default void onAdShowing() {
        }

        default void onAdShowed() {
        }

        default void onAdClosed() {
        }

        default void onAdFailedToShow() {
        }

        /** No ad could be had to show. */
        default void onAdUnavailable() {
            onAdFailedToShow();
        }
    }

    public interface AdImpressionCallback extends AdCallback {
        default void onShowPlaceholder() {
        }
    }

    public interface AdShowListener extends AdCallback {
    }

    public interface BannerShowCallback extends AdCallback {
    }

    /**
     * A rewarded ad's show. Its onAdClosed hears that the ad could not show (the placements then
     * wait for another); onAdDismissed that it closed, after onUserEarnedReward if it was earned.
     */
    public interface AdRewardCallback extends AdCallback {
        default void onAdDismissed() {
        }

        @Override
        default void onAdFailedToShow() {
            onAdClosed();
        }

        default void onUserEarnedReward() {
        }
    }

    public interface RewardedAdCallback extends AdRewardCallback {
    }

    /** Hears that a native ad loaded for a handle. */
    public interface NativeAdCallback {
        void onNativeAdLoaded();
    }

    public interface NativeAdListener extends NativeAdCallback {
    }

    public interface NativeAdLoadCallback extends NativeAdCallback {
    }

    public interface NativeAdLoadListener extends NativeAdCallback {
    }

    public interface NativeLoadListener extends NativeAdCallback {
    }

    public interface AdLoadedListener extends NativeAdCallback {
    }

    public interface LoadListener extends NativeAdCallback {
    }

    // Handles

    /** A native ad for one place on a screen; it loads once the native unit has an ad for it. */
    public abstract static class AdLoader2 {
        public volatile boolean destroyed;
        /** Hears when the native unit fills this handle. */
        public NativeAdCallback loadCallback;

        public abstract boolean isAdReady();

        public boolean isReady() {
            return isAdReady();
        }

        public boolean isLoaded() {
            return isAdReady();
        }

        /** Puts the ad in the container, drawn in the layout; the callback hears if it can't. */
        public void showAd(ViewGroup container, AdLayoutConfig layout, String scene, AdImpressionCallback callback) {
            if (!isAdReady() && callback != null) {
                callback.onAdFailedToShow();
            }
        }

        public void show(ViewGroup container, AdLayoutConfig layout, String scene, AdImpressionCallback callback) {
            showAd(container, layout, scene, callback);
        }

        public void loadAd(ViewGroup container, AdLayoutConfig layout, String scene, AdImpressionCallback callback) {
            showAd(container, layout, scene, callback);
        }

        public void loadInto(ViewGroup container, AdLayoutConfig layout, String scene, AdImpressionCallback callback) {
            showAd(container, layout, scene, callback);
        }

        public void loadNativeAd(ViewGroup container, AdLayoutConfig layout, String scene, AdImpressionCallback callback) {
            showAd(container, layout, scene, callback);
        }

        public void destroyAd() {
        }

        public void destroy() {
            destroyed = true;
            destroyAd();
        }
    }

    /** A native ad handle that a mediation fills: ad, its loader, and whether it fills the screen. */
    public abstract static class AdPresenterBase<A, L, N> extends AdLoader2 {
        public A ad;
        public L loader;
        public N listener;
        public boolean fullScreen;
        /** Ties the events of this ad's show together. */
        public String requestId = UUID.randomUUID().toString();

        /** Fills the handle with a loaded ad, which it no longer waits for, and tells its callback. */
        public void setAd(A ad, L loader, N listener, boolean fullScreen) {
            this.ad = ad;
            this.loader = loader;
            this.listener = listener;
            this.fullScreen = fullScreen;
            AdListenerRegistry.getInstance().listeners.remove(this);
            AdListenerRegistry.getInstance().fullScreenListeners.remove(this);
            if (loadCallback != null) {
                loadCallback.onNativeAdLoaded();
            }
        }
    }

    public abstract static class NativeAdPresenter<A, L, N> extends AdPresenterBase<A, L, N> {
    }

    /** The handle of a native load that no unit can serve: it never loads. */
    private static final class EmptyAdLoader extends AdLoader2 {
        @Override
        public boolean isAdReady() {
            return false;
        }
    }

    public interface AdController {
        void pause();

        void resume();

        void destroy();
    }

    public interface BannerAdHandle extends AdController {
    }

    /** A banner in its container. */
    public static final class BannerAd implements BannerAdHandle {
        public final ViewGroup container;

        public BannerAd(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            container.removeAllViews();
        }
    }

    // Units a mediation provides

    /** An interstitial unit. Its load can pause while the app is in the background. */
    public interface AdProvider {
        boolean isAdReady();

        void loadAd();

        default void pauseLoad() {
            pauseLoadAd();
        }

        default void pauseLoadAd() {
        }

        default void resumeLoad() {
            resumeLoadAd();
        }

        default void resumeLoadAd() {
        }

        default void showAd(Activity activity, String scene, AdCallback callback) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
        }
    }

    /** A native unit: it fills handles with the ads it loads. */
    public interface NativeAdProvider extends AdProvider {
        default boolean isReady() {
            return isAdReady();
        }

        default void showAd(AdLoader2 handle) {
            fillPresenter(handle);
        }

        default void fillPresenter(AdLoader2 handle) {
        }

        default void consume(AdLoader2 handle) {
            showAd(handle);
        }
    }

    public interface RewardedAdProvider extends AdProvider {
        default void showAd(Activity activity, String scene, AdRewardCallback callback) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
        }
    }

    public interface RewardedInterstitialAdProvider extends RewardedAdProvider {
    }

    /** Shows app-open ads. */
    public interface AdShower {
        void show(Activity activity, String scene, AdCallback callback);
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** Starts the units loading, once the mediation set them up. */
    public void startAds() {
        started = true;
        for (AdProvider unit : new AdProvider[] {interstitialUnit, nativeUnit, rewardedUnit, rewardedInterstitialUnit}) {
            if (unit != null) {
                unit.resumeLoad();
                unit.loadAd();
            }
        }
        logger.info("startAds");
    }

    /** Stops loading ads (the user got a licence, say). */
    public void stop() {
        started = false;
        for (AdProvider unit : new AdProvider[] {interstitialUnit, nativeUnit, rewardedUnit, rewardedInterstitialUnit}) {
            if (unit != null) {
                unit.pauseLoad();
            }
        }
        logger.info("stop");
    }

    /** Consent is settled (asked or not needed): the units may load personalised ads now. */
    public void showConsent() {
        if (setupDone && !started && !LicenseManager.getInstance().isPro()) {
            startAds();
        }
    }

    /** listener hears the ad events of every mediation from now on. */
    public void registerEventListener(AdEventListener listener) {
        AdEventHub.instance.listeners.add(listener);
    }

    /** The remote config changed the ad units or their rules. */
    public void updateConfig(AdConfig2 config) {
        this.config = config;
        logger.info("updateConfig, " + config);
    }

    /** A bitmap of an ad failed to decode: the load that wanted it goes on without it. */
    public static void onDecodeFailure() {
        logger.warn("Ad image decode failure");
    }

    // Policy

    /** Whether an ad of the scene may be loaded now: as isEnabled. */
    public boolean shouldLoad(AdFormat2 format, String scene) {
        return isEnabled(format, scene);
    }

    /** Ads show only for users without a licence, for scenes the remote config leaves on. */
    public boolean isEnabled(AdFormat2 format, String scene) {
        if (LicenseManager.getInstance().isPro()) {
            return false;
        }
        String[] disabled = RemoteConfig.getInstance().getStringArray("DisabledScenes", null);
        if (disabled != null && scene != null) {
            for (String disabledScene : disabled) {
                if (scene.equals(disabledScene)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isAdEnabled(AdFormat2 format, String scene) {
        return isEnabled(format, scene);
    }

    public boolean shouldShow(AdFormat2 format, String scene) {
        return isEnabled(format, scene);
    }

    public boolean shouldShowAd(AdFormat2 format, String scene) {
        return isEnabled(format, scene);
    }

    /** Whether ads run at all: a mediation started and the user has no licence. */
    public boolean isAdsEnabled() {
        return started && !LicenseManager.getInstance().isPro();
    }

    // Readiness

    public boolean isInterstitialAdLoaded() {
        return interstitialUnit != null && interstitialUnit.isAdReady();
    }

    public boolean isInterstitialReady() {
        return isInterstitialAdLoaded();
    }

    public boolean isLoaded() {
        return isInterstitialAdLoaded();
    }

    public boolean isReady() {
        return isInterstitialAdLoaded();
    }

    public boolean isRewardedAdReady() {
        return rewardedUnit != null && rewardedUnit.isAdReady();
    }

    public boolean isRewardedAdAvailable() {
        return isRewardedAdReady();
    }

    public boolean isAdLoaded() {
        return isRewardedAdReady();
    }

    public boolean isNativeAdReady() {
        return nativeUnit != null && nativeUnit.isAdReady();
    }

    // Loading

    /** A native ad handle for the callback; it loads when the native unit has an ad. */
    public AdLoader2 loadNativeAd(NativeAdCallback callback) {
        AdsLogger mediation = adLogger;
        AdLoader2 handle = mediation != null ? mediation.createNativePresenter() : null;
        if (handle == null) {
            handle = new EmptyAdLoader();
        }
        handle.loadCallback = callback;
        NativeAdProvider unit = nativeUnit;
        if (unit != null && isAdsEnabled()) {
            // The handle waits for the next ad unless the unit holds one for it now.
            AdListenerRegistry.getInstance().listeners.add(handle);
            unit.showAd(handle);
        }
        return handle;
    }

    public AdLoader2 loadAd(NativeAdCallback callback) {
        return loadNativeAd(callback);
    }

    public AdLoader2 loadNative(NativeAdCallback callback) {
        return loadNativeAd(callback);
    }

    public AdLoader2 showNativeAd(NativeAdCallback callback) {
        return loadNativeAd(callback);
    }

    /** Starts loading an interstitial so a later show finds it ready. */
    public void loadInterstitialAd(Activity activity, String scene, AdCallback callback) {
        if (interstitialUnit != null && isEnabled(AdFormat2.Interstitial, scene) && !interstitialUnit.isAdReady()) {
            interstitialUnit.loadAd();
        }
    }

    // Showing

    public void showInterstitialAd(Activity activity, String scene, AdCallback callback) {
        AdProvider unit = interstitialUnit;
        if (unit == null || !isEnabled(AdFormat2.Interstitial, scene) || !unit.isAdReady()) {
            reportShowResult(AdFormat2.Interstitial, scene, "not_ready");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        unit.showAd(activity, scene, callback);
    }

    public void showInterstitial(Activity activity, String scene, AdCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    /** Shows an interstitial for the scene where one is ready; it does nothing else. */
    public void probe(Activity activity, String scene, AdCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    /** Marks that the user reached the scene; an interstitial due there shows. */
    public void trackEvent(Activity activity, String scene, AdCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    public void showRewardedAd(Activity activity, String scene, AdRewardCallback callback) {
        RewardedAdProvider unit = rewardedUnit;
        if (unit == null || !isEnabled(AdFormat2.Rewarded, scene) || !unit.isAdReady()) {
            reportShowResult(AdFormat2.Rewarded, scene, "not_ready");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        unit.showAd(activity, scene, callback);
    }

    public void showRewarded(Activity activity, String scene, AdRewardCallback callback) {
        showRewardedAd(activity, scene, callback);
    }

    public void showRewardAd(Activity activity, String scene, AdRewardCallback callback) {
        showRewardedAd(activity, scene, callback);
    }

    /** A banner in the container; no banner fills it until a mediation serves one. */
    public BannerAd showBanner(Activity activity, ViewGroup container, String scene, AdCallback callback) {
        BannerAd banner = new BannerAd(container);
        if (callback != null) {
            callback.onAdFailedToShow();
        }
        return banner;
    }

    public AdController loadBannerAd(Activity activity, ViewGroup container, String scene, AdCallback callback) {
        return showBanner(activity, container, scene, callback);
    }

    public void reportShowResult(AdFormat2 format, String scene, String result) {
        logger.info("Show " + format.getName() + " in " + scene + ": " + result);
    }

    /** The user agent ad requests send: the system web view's. */
    public String getUserAgent() {
        return AppContext.context == null ? null : WebSettings.getDefaultUserAgent(AppContext.context);
    }
}
