package app.ads2;

import android.app.Application;

import ads.AdManager;
import app.adcore.AdsLogger;
import app.adcore.AdsNetworkProvider;

/**
 * AdMob as the mediation: native, rewarded and rewarded interstitial units; it has no
 * interstitial, banner or app-open unit of its own here.
 */
public final class AdMobMediationProvider implements AdsNetworkProvider {
    @Override
    public AdsLogger init(Application application) {
        return new AdsLogger() {
            @Override
            public String getName() {
                return "AdMob";
            }

            @Override
            public void setEnabled(boolean enabled) {
            }

            @Override
            public void setTestMode(boolean testMode) {
            }

            @Override
            public AdManager.AdProvider createInterstitial() {
                return null;
            }

            @Override
            public AdManager.NativeAdProvider createNative() {
                return new AdmobNativeAdProvider(false);
            }

            @Override
            public AdManager.AdProvider createBanner() {
                return null;
            }

            @Override
            public AdManager.RewardedAdProvider createRewarded() {
                return new AdmobRewardedAdProvider(application);
            }

            @Override
            public AdManager.RewardedInterstitialAdProvider createRewardedInterstitial() {
                return new AdmobRewardedInterstitialAdProvider(application);
            }

            @Override
            public AdManager.AdProvider createAppOpen() {
                return null;
            }

            @Override
            public AdManager.AdProvider createAppOpenFallback() {
                return null;
            }

            @Override
            public AdManager.AdLoader2 createNativePresenter() {
                return new AdmobNativeAdPresenter();
            }
        };
    }
}
