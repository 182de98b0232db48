/*
 * Connects the ad stack to the application's startup hooks. onStart stores the application,
 * installs the registry's dialog and listener providers, and registers the show-time recorder and
 * the background listener. onInit then runs a one-time setup guarded by
 * AdPolicyChecker.initialized: it picks a mediation network, merges the local config with an eCPM
 * segment, creates the ad units and handles consent. onAttach re-applies config to the running
 * stack, but only after that setup has run and only if the mediation is unchanged. Both onInit and
 * onAttach reload the disabled-scene sets and end with a remote config sync, and lastAdShownTime
 * is state shared between AdShowTimeRecorder, which writes it, and AppOpenBackgroundListener,
 * which reads it.
 */
package app.ads3;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.velvotra.director.AdsNetworkChangeReceiver;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.drasavik.application.MainApplication;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.ads.MaxMediationProvider;
import app.ads2.AdMobMediationProvider;
import app.ads5.AdPolicyChecker;
import static app.ads5.AdConfig2.adConfigStore;
import static app.ads5.AdConfig2.isTestAdsEnabled;
import app.ads5.AdsRegistry;
import app.ads5.AdsUnitIdsConfig;
import app.adcore.ActivityAdsLifecycleListener;
import app.ads3.AdConfig2;
import app.ads3.AdEventListener;
import ads.AdManager;
import app.adcore.AdsLogger;
import app.adcore.AdsNetworkProvider;
import app.ads3.AdsTrackerRegistry;
import app.adsync.AdsRemoteConfigSync;
import app.adtracking.AdsSegmentTracker;
import app.consent.ConsentPrefs;
import app.ecpm.EcpmSegment;
import app.ecpm.EcpmSegmentConfigLoader;
import app.ecpm.EcpmSegmentManager;
import app.ecpm.EcpmSegmentPreferences;
import app.controller.FingerprintController;
import license.refresh.LicenseManager;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import app.media2.MediaAdsListener;
import app.module.AppLifecycleTracker;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.privacy.ConsentHelper;
import app.config.RemoteConfig;
import app.startup.ApplicationHook;
import app.waterfall.AdsWaterfallCallback;
import app.waterfall.AdsWaterfallManager;

public final class AdsAppDelegate implements ApplicationHook {

    public static final Logger LOGGER = Logger.getLogger(AdsAppDelegate.class);

    /**
     * Null until onStart runs, and the license handler uses that to ignore events that arrive
     * earlier.
     */
    public MainApplication app;
    /**
     * Elapsed-realtime milliseconds when an interstitial or rewarded ad was last shown, or 0 once
     * it closed.
     */
    public long lastAdShownTime;

    public AdsAppDelegate() {
        // Registering in the constructor lets license events reach onLicenseStatusChangedEvent
        // from the start; this class never unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Setup runs at most once: once AdPolicyChecker.initialized is true, only the sync at the end
     * runs. The inner block that builds the ad stack is also skipped when AdManager has already
     * started, yet the policy and scene sets are still loaded and initialized is still set.
     */
    @Override
    public final void onInit() {
        LOGGER.info("==> onRemoteConfigReady");

        final Logger logger = AdPolicyChecker.logger;
        logger.info("onRemoteConfigReady");

        if (!AdPolicyChecker.initialized) {
            logger.info("doSetupAd");

            // Assigned in onStart, so onStart has to run before this point or registering the
            // receiver fails on a null application.
            final Application application = AdPolicyChecker.app;
            if (!AdManager.getInstance().started) {
                final AdManager adManager = AdManager.getInstance();
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                application.registerReceiver(new AdsNetworkChangeReceiver(), intentFilter);
                final AdsSegmentTracker segmentTracker = new AdsSegmentTracker(application);
                final AdsUnitIdsConfig adsUnitIds = AdPolicyChecker.loadUnitIds(application);
                final String mediation = adsUnitIds.mediation != null ? adsUnitIds.mediation : "admob";  // default init admob
                logger.info("Mediation: ".concat(mediation));
                // Stored so that onAttach can refuse a later config that names a different
                // network.
                AdPolicyChecker.currentMediation = mediation;
                final AdsNetworkProvider networkProvider;
                // Only "max" in any letter case selects MAX, and every other value falls to AdMob:
                // "MAX" gives MAX, while "unity" or the default "admob" gives AdMob.
                if (mediation.equalsIgnoreCase("max")) {
                    networkProvider = new MaxMediationProvider();
                    logger.info("Set Max as mediation");
                } else {
                    networkProvider = new AdMobMediationProvider();
                    logger.info("Set Admob as mediation");
                }
                logger.info("Init with ad units: " + adsUnitIds);

                // set ad log enable
                final boolean isAdGaEnabled = adManager.adLogEnabled =
                        adConfigStore.getBoolean(application, "is_ad_log_enabled", false);
                // The logger is assigned only in the setup block further down, so it can still be
                // null here; the flag is stored on AdManager either way.
                final AdsLogger adsLogger = adManager.adLogger;
                if (adsLogger != null) {
                    adsLogger.setEnabled(isAdGaEnabled);
                }

                // set ad test mode
                final boolean testAdsEnabled = adManager.testAdsEnabled = isTestAdsEnabled(application);
                final AdsLogger testModeLogger = adManager.adLogger;
                if (testModeLogger != null) {
                    testModeLogger.setTestMode(testAdsEnabled);
                }

                // build ads config
                final AdConfig2 localAdConfig = AdPolicyChecker.buildAdConfig(adsUnitIds);

                // set up eCPM segments
                final EcpmSegmentManager ecpmMgr = EcpmSegmentManager.getInstance();
                final AdPolicyChecker.AdsContextHolder contextHolder = new AdPolicyChecker.AdsContextHolder(application);
                // The application context is kept on the singleton, and the disabled branch below
                // saves the counters with it.
                ecpmMgr.context = application.getApplicationContext();
                ecpmMgr.contextHolder = contextHolder;
                final EcpmSegmentManager.InterstitialStats interstitialStats = new EcpmSegmentManager.InterstitialStats();
                final PreferenceStore segmentPrefs = EcpmSegmentPreferences.prefs;
                // Restores the persisted interstitial counters; with nothing stored, the begin
                // time and the impression count default to 0.
                interstitialStats.beginTime = segmentPrefs.getLong(application, "interstitial_begin_time", 0L);
                interstitialStats.impressionCount = segmentPrefs.getInt(application, 0, "interstitial_impression_count");
                interstitialStats.revenueSum = segmentPrefs.getDouble(application, "interstitial_revenue_sum");
                ecpmMgr.interstitialStats = interstitialStats;
                ecpmMgr.config = EcpmSegmentConfigLoader.load();
                EcpmSegmentManager.logger.info("==> setup, EcpmSegmentConfig, mode: " + ecpmMgr.config.mode + ", mediation: "
                        + ecpmMgr.config.mediation + ", segments: "
                        + Collections.unmodifiableList(ecpmMgr.config.segments).size());
                // The segment manager's listener is registered whether or not segments are
                // enabled.
                adManager.registerEventListener(ecpmMgr.eventListener);
                final EcpmSegment ecpmSegment;
                // When segments are disabled, the stored segment name is cleared and the counters
                // are saved, so no stale segment remains, and the merge below receives a null
                // segment.
                if (ecpmMgr.config.isEnabled()) {
                    ecpmSegment = ecpmMgr.resolveSegment();
                } else {
                    ecpmMgr.currentSegment = null;
                    segmentPrefs.putString(ecpmMgr.context, "segment_name", null);
                    ecpmMgr.interstitialStats.save(ecpmMgr.context);
                    ecpmSegment = null;
                }

                adManager.registerEventListener(AdPolicyChecker.adEventListener);

                AppLovinPrivacySettings.setDoNotSell(false);
                // Apply USP privacy string to Inneractive SDK
                try {
                    // The method is looked up by reflection, so an SDK without it throws and the
                    // catch skips this step; invoking with a null receiver works only because the
                    // method is static.
                    final Method method = InneractiveAdManager.class.getDeclaredMethod("setUSPrivacyString", String.class);
                    method.invoke(null, "1YNN");
                } catch (Exception ignored) {
                }

                // merge the local config with the eCPM segment
                final AdConfig2 mergedConfig = AdPolicyChecker.mergeAdConfig(localAdConfig, ecpmSegment);

                final Logger logger2 = AdManager.logger;
                logger2.info("==> setup, " + mergedConfig);

                // setupDone makes unit creation happen only once. The config, logger, application
                // and units are all assigned before setupDone is set and startAds is called, so
                // startAds comes last.
                if (!adManager.setupDone) {
                    adManager.config = mergedConfig;
                    // init returns the logger that creates every ad unit below, and that logger
                    // replaces the one read earlier for the log and test flags.
                    final AdsLogger adLogger = networkProvider.init(application);
                    adManager.adLogger = adLogger;
                    logger2.info("Use mediation: ".concat(adLogger.getName()));

                    adManager.segmentTracker = segmentTracker;
                    adManager.application = application;

                    adManager.interstitialUnit = adLogger.createInterstitial();
                    adManager.nativeUnit = adLogger.createNative();
                    adManager.bannerUnit = adLogger.createBanner();
                    adManager.rewardedUnit = adLogger.createRewarded();
                    adManager.rewardedInterstitialUnit = adLogger.createRewardedInterstitial();
                    adManager.appOpenUnit = adLogger.createAppOpen();
                    adManager.appOpenFallbackUnit = adLogger.createAppOpenFallback();

                    final ActivityAdsLifecycleListener listener = ActivityAdsLifecycleListener.getInstance();
                    final Application adApplication = adManager.application;
                    // The same listener receives activity callbacks, sits in the tracker registry
                    // and holds the media listener.
                    adApplication.registerActivityLifecycleCallbacks(listener);

                    AdsTrackerRegistry.getInstance().listeners.add(listener);

                    ActivityAdsLifecycleListener.getInstance().mediaListener = new MediaAdsListener();

                    adManager.setupDone = true;
                    adManager.remoteTestMode = mergedConfig.testMode;
                    adManager.startAds();
                }

                // setup ad event listener
                final AdsWaterfallManager waterfallManager = AdsWaterfallManager.getInstance();
                // The waterfall setup sits outside the setupDone guard, so it runs whenever this
                // inner block runs.
                waterfallManager.context = application.getApplicationContext();
                waterfallManager.callback = new AdsWaterfallCallback();
                waterfallManager.adManager = adManager;
                final AdEventListener eventListener = waterfallManager.eventListener;
                adManager.registerEventListener(eventListener);

                // When consent is needed, the form is shown only if reuse of the last status is
                // enabled and that status is 2 or 4; when consent is not needed, it is always
                // shown.
                if (ConsentHelper.needsConsent(application)) {
                    final int lastConsentStatus = ConsentPrefs.getLastConsentStatus(application);
                    final boolean useLastConsentStatusEnabled =
                            ConsentPrefs.prefs.getBoolean(application, "use_last_consent_status_enabled", false);
                    if (useLastConsentStatusEnabled && (lastConsentStatus == 2 || lastConsentStatus == 4)) {
                        AdManager.getInstance().showConsent();
                    }
                } else {
                    AdManager.getInstance().showConsent();
                }
            }

            // The policy and scene sets are refreshed even when the inner setup was skipped
            // because ads had already started.
            AdPolicyChecker.updatePolicy();

            // disabled scenes init
            String[] scenes = RemoteConfig.getInstance().getStringArray("DisabledScenes", null);
            HashSet<String> sceneSet = AdPolicyChecker.disabledScenes;
            sceneSet.clear();  // clear first
            // A missing key leaves the set empty, so scenes dropped from remote config do not
            // linger.
            if (scenes != null) {
                sceneSet.addAll(Arrays.asList(scenes));
            }

            // disabled scenes init for ad interval
            scenes = RemoteConfig.getInstance().getStringArray("InterstitialIntervalExcludeScenes", null);
            // The same clear-then-fill rule applies to the scenes excluded from the interstitial
            // interval.
            sceneSet = AdPolicyChecker.interstitialIntervalExcludeScenes;
            sceneSet.clear();  // clear first
            if (scenes != null) {
                sceneSet.addAll(Arrays.asList(scenes));
            }

            // Set last, so an exception anywhere above leaves it false and the next call enters
            // setup again.
            AdPolicyChecker.initialized = true;
        }

        // Runs on every call, including calls made after setup has finished.
        AdsRemoteConfigSync.getInstance().sync();
    }

    /**
     * Applies a refreshed remote config to the running ad stack, and does nothing, not even the
     * sync, until onInit has completed setup.
     */
    @Override
    public final void onAttach(final MainApplication application) {
        LOGGER.info("==> AdsAppDelegate onRemoteConfigRefreshed");

        final Logger logger = AdPolicyChecker.logger;
        logger.info("onRemoteConfigRefreshed");

        if (!AdPolicyChecker.initialized) {
            logger.info("Ad not init, skip this refresh");
            return;
        }

        final AdsUnitIdsConfig adsUnitIds = AdPolicyChecker.loadUnitIds(application);
        // The network chosen at setup is fixed. If setup chose "max", a new value of "MAX" matches
        // and the config is updated, while null (read as "admob") only logs a warning. A null
        // currentMediation always takes the warning path, and in every case the policy and scene
        // sets below are still refreshed.
        final String currentMediation = AdPolicyChecker.currentMediation;
        // A null mediation is treated as AdMob here, as setup did.
        if (currentMediation != null && currentMediation.equalsIgnoreCase(
                adsUnitIds.mediation != null ? adsUnitIds.mediation : "admob")) {
            logger.info("Refresh ads config, new config: " + adsUnitIds);

            // Refresh EcpmSegmentConfig first
            final EcpmSegmentManager ecpmMgr = EcpmSegmentManager.getInstance();
            // The segment config is reloaded before the merge so that the new segment rules apply
            // to this update.
            ecpmMgr.config = EcpmSegmentConfigLoader.load();
            EcpmSegmentManager.logger.info("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + ecpmMgr.config.mode
                    + ", mediation: " + ecpmMgr.config.mediation
                    + ", segments: " + Collections.unmodifiableList(ecpmMgr.config.segments).size());
            final EcpmSegment ecpmSegment;
            if (ecpmMgr.config.isEnabled()) {
                ecpmSegment = ecpmMgr.resolveSegment();
            } else {
                ecpmMgr.currentSegment = null;
                final Context segmentContext = ecpmMgr.context;
                EcpmSegmentPreferences.prefs.putString(segmentContext, "segment_name", null);
                ecpmMgr.interstitialStats.save(ecpmMgr.context);
                ecpmSegment = null;
            }

            // Builds a fresh local config from the reloaded unit ids, merges in the segment and
            // hands the result to the running manager; the existing units are not recreated.
            AdManager.getInstance().updateConfig(
                    AdPolicyChecker.mergeAdConfig(AdPolicyChecker.buildAdConfig(adsUnitIds), ecpmSegment));
        } else {
            logger.warn("Mediation not equals with initMediation, cancel refresh ad config", (Throwable) null);
        }

        AdPolicyChecker.updatePolicy();

        // disabled scenes init
        String[] scenes = RemoteConfig.getInstance().getStringArray("DisabledScenes", null);
        HashSet<String> set = AdPolicyChecker.disabledScenes;
        set.clear();  // clear first
        if (scenes != null) {
            set.addAll(Arrays.asList(scenes));
        }
        logger.info("Disabled Scenes Count after remote config refresh:" + set.size());

        // disabled scenes init for ad interval
        scenes = RemoteConfig.getInstance().getStringArray("InterstitialIntervalExcludeScenes", null);
        set = AdPolicyChecker.interstitialIntervalExcludeScenes;
        set.clear();  // clear first
        if (scenes != null) {
            set.addAll(Arrays.asList(scenes));
        }

        AdsRemoteConfigSync.getInstance().sync();
    }

    /**
     * Stores the application both here and on AdPolicyChecker, where onInit and onAttach read it
     * later, then installs the registry providers and the ad and lifecycle listeners.
     */
    @Override
    public final void onStart(final MainApplication application) {
        app = application;

        final FingerprintController fingerprintController = new FingerprintController();
        fingerprintController.fingerprintHelper = application;

        AdPolicyChecker.app = application;
        AdPolicyChecker.fingerprintController = fingerprintController;

        if (AdPolicyChecker.initError != null) {
            throw null;
        }

        AsyncTask.execute(new com.applovin.adview.h_2(4, application, null));

        final AdsRegistry registry = AdsRegistry.getInstance();
        // The dialog provider builds its loading dialog from this application's preparing_ads
        // string.
        final PreparingAdDialogFactory dialogFactory = new PreparingAdDialogFactory(application);
        registry.dialogProvider = dialogFactory;
        AdsRegistry.getInstance().listenerProvider = new AdsConfigCallbacks(application);

        final AdManager adManager = AdManager.getInstance();
        // Shown and closed events for full-screen ads update lastAdShownTime through this
        // recorder.
        final AdShowTimeRecorder adShowTimeRecorder = new AdShowTimeRecorder(this);
        adManager.registerEventListener(adShowTimeRecorder);

        // Register app lifecycle listener
        final AppLifecycleTracker lifecycleTracker = AppLifecycleTracker.getInstance();
        // On each background event this listener reads lastAdShownTime to decide whether to lock.
        final AppOpenBackgroundListener appLifecycleListener = new AppOpenBackgroundListener(this);
        lifecycleTracker.listeners.add(appLifecycleListener);
    }

    /**
     * The event bus delivers this on the main thread, and it is ignored until onStart has set app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        if (app == null) {
            return;
        }

        // Gaining the license stops ads. Losing it does not restart them here.
        if (LicenseManager.getInstance().isLicensed()) {
            final AdManager adManager = AdManager.getInstance();

            // The started check keeps stop from being called on a manager that is not running.
            if (adManager.started) {
                adManager.stop();
            }
        }
    }
}
