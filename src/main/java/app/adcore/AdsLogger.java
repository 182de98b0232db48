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
    default void setEnabled(boolean enabled) {
    }

    /** Whether the mediation asks for test ads. */
    default void setTestMode(boolean testMode) {
    }

    default AdManager.AdProvider createInterstitial() {
        return null;
    }

    AdManager.NativeAdProvider createNative();

    default AdManager.AdProvider createBanner() {
        return null;
    }

    AdManager.RewardedAdProvider createRewarded();

    default AdManager.RewardedInterstitialAdProvider createRewardedInterstitial() {
        return null;
    }

    default AdManager.AdProvider createAppOpen() {
        return null;
    }

    default AdManager.AdProvider createAppOpenFallback() {
        return null;
    }

    /** An empty handle of this mediation's native ads, for its native unit to fill. */
    AdManager.AdLoader2 createNativePresenter();

    /** Opens the mediation's own ad debugger. */
    void showDebugger(Activity activity);
}
