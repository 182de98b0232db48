/*
 * Starts the AppLovin MAX SDK and completes every InitCallback handed to initialize. Calls are
 * queued in pendingCallbacks; while a start runs, later calls only add to the queue, and
 * flushPendingCallbacks, run through a kind-0 DeferredTask or DispatchRunnable, completes them all
 * and marks the SDK initialized. The shared instance is created by
 * InterstitialBenchAdProvider.getInitializer.
 */
package app.ads.max;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.module.AppContextHolder;
import app.module.Logger;

import java.util.ArrayList;
import java.util.Collections;

import app.ads3.AdFreshness;

import app.config.ConfigNode;
import app.config.RemoteConfig;

import app.ads5.AdConfig2;

import benchad.AdsInitializer;
import benchad.InitCallback;

public final class MaxAdsInitializer implements AdsInitializer {
    public static final Logger logger = new Logger("MaxAds");

    @NonNull public final ArrayList<Callback> pendingCallbacks = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initialize(@NonNull AppContextHolder appContext, @Nullable InitCallback item) {
        var list = pendingCallbacks;
        // While a start is already running, a new callback is queued and completes when that
        // start finishes.
        if (initializing) {
            list.add(item);
            return;
        }

        // Queued before reading the config so the no-app-ID path below also completes this caller.
        list.add(item);
        // The app ID comes from ads/BenchAdConfig, then init_param, then max, then app_id; any
        // missing node yields null.
        ConfigNode config = RemoteConfig.getInstance().getNode("ads", "BenchAdConfig");
        ConfigNode maxConfig = config != null ? config.getNode("init_param") : null;
        maxConfig = maxConfig != null ? maxConfig.getNode("max") : null;
        String adUnitId = maxConfig != null ? maxConfig.getString("app_id") : null;

        // With no app ID, every queued callback completes at once and the flags are left
        // unchanged, so after a first call isInitialized stays false and the next call tries
        // again.
        if (TextUtils.isEmpty(adUnitId)) {
            for (Callback callback : list) {
                callback.onComplete();
            }
            list.clear();
            return;
        }

        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder(adUnitId, appContext)
                        .setMediationProvider("max")
                        .build();

        logger.info("Max do initialize");
        // Verbose SDK logging follows the app's log level, on when Logger.sLevel is 2 or lower.
        AppLovinSdk.getInstance(appContext).getSettings().setVerboseLogging(Logger.sLevel <= 2);
        AppLovinPrivacySettings.setHasUserConsent(true, appContext);
        AppLovinPrivacySettings.setDoNotSell(false, appContext);

        // In test mode Google Mobile Ads gets this device as a test device; otherwise a default
        // configuration replaces any earlier one.
        if (AdConfig2.isTestAdsEnabled(appContext)) {
            RequestConfiguration requestConfig = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(AdFreshness.getTestDeviceId(appContext)))
                    .build();
            MobileAds.setRequestConfiguration(requestConfig);
        } else {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        }

        // Initialize the SDK with a configuration
        AppLovinSdk.getInstance(appContext).initialize(initConfig, new CallbackDispatcher());
        InitThread initializer = new InitThread(this, appContext);
        initializer.start();
        // From here until the flush runs, initialize only queues callbacks.
        initializing = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
    /**
     * Completes callbacks in the order queued; for example, two initialize calls made during
     * startup both complete in this one pass before the list empties.
     */
    public static void flushPendingCallbacks(@NonNull MaxAdsInitializer owner) {
        logger.info("onSdkInitialized");
        ArrayList<Callback> list = owner.pendingCallbacks;
        for (Callback callback : list) {
            callback.onComplete();
        }

        list.clear();
        owner.initializing = false;
        owner.initialized = true;
    }
    public static volatile MaxAdsInitializer instance;
}
