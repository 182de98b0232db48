/*
 * Sets up AppLovin MAX as the mediation by returning an AdsLogger whose factory methods create a
 * new MAX unit on each call. AdManager uses these units to load and show ads.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;

import com.applovin.sdk.AppLovinSdk;

import ads.AdManager;
import app.adcore.AdsLogger;
import app.adcore.AdsNetworkProvider;

/**
 * AppLovin MAX as the mediation: interstitial, native and rewarded units; it has no banner,
 * rewarded interstitial or app-open unit of its own here.
 */
public final class MaxMediationProvider implements AdsNetworkProvider {
    @Override
    public AdsLogger init(Application application) {
        // Each init call returns a new anonymous AdsLogger. setEnabled and setTestMode keep the
        // interface's do-nothing defaults.
        return new AdsLogger() {
            @Override
            public String getName() {
                return "Max";
            }

            @Override
            public void showDebugger(Activity activity) {
                // The MAX SDK instance is looked up from the given activity on every call.
                AppLovinSdk.getInstance(activity).showMediationDebugger();
            }

            @Override
            public AdManager.AdProvider createInterstitial() {
                return new InterstitialAdProvider();
            }

            @Override
            public AdManager.NativeAdProvider createNative() {
                // Every call builds a new unit, so one AdsLogger can create several independent
                // native units.
                return new NativeAdProvider(false);
            }

            @Override
            public AdManager.RewardedAdProvider createRewarded() {
                return new RewardedAdProvider();
            }

            @Override
            public AdManager.AdLoader2 createNativePresenter() {
                return new NativeAdPresenter();
            }
        };
    }
}
