package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;

import ads.AdManager;
import app.adcore.AdsLogger;
import app.ads3.AdConfig2;

/**
 * AdMob as the mediation: native, rewarded and rewarded interstitial units; it has no
 * interstitial, banner or app-open unit of its own here.
 */
public final class AdmobProvider implements AdsLogger {
    public final Application application;

    public AdmobProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getName() {
        return "AdMob";
    }

    @Override
    public AdManager.NativeAdProvider createNative() {
        return new AdmobNativeAdProvider(false);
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
    public AdManager.AdLoader2 createNativePresenter() {
        return new AdmobNativeAdPresenter();
    }

    /** AdMob's debug menu, for the native unit in use. */
    @Override
    public void showDebugger(Activity activity) {
        AdConfig2 config = AdManager.getInstance().config;
        if (config != null && !TextUtils.isEmpty(config.nativeAdUnitId)) {
            MobileAds.openDebugMenu(activity, config.nativeAdUnitId);
        }
    }
}
