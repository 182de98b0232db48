package app.adcore;

import android.app.Activity;

import ads.AdManager;

/**
 * A mediation once set up: it makes the ad units AdManager loads and shows with, and the native ad
 * handles its native unit fills. A unit it lacks is null.
 */
public interface AdsLogger {
    String getName();

    /** Whether the mediation logs its ad events. */
    void setEnabled(boolean enabled);

    /** Whether the mediation asks for test ads. */
    void setTestMode(boolean testMode);

    AdManager.AdProvider createInterstitial();

    AdManager.NativeAdProvider createNative();

    AdManager.AdProvider createBanner();

    AdManager.RewardedAdProvider createRewarded();

    AdManager.RewardedInterstitialAdProvider createRewardedInterstitial();

    AdManager.AdProvider createAppOpen();

    AdManager.AdProvider createAppOpenFallback();

    /** An empty handle of this mediation's native ads, for its native unit to fill. */
    AdManager.AdLoader2 createNativePresenter();

    /** Opens the mediation's own ad debugger. */
    void showDebugger(Activity activity);
}
