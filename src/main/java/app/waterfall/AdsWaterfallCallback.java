package app.waterfall;

import ads.AdManager;
import adformat.AdFormat2;

/** After a full-screen ad is used up, has its unit load the next one down the waterfall. */
public final class AdsWaterfallCallback {
    public void onAdConsumed(AdManager adManager, AdFormat2 format) {
        AdManager.AdProvider unit = format == AdFormat2.Interstitial ? adManager.interstitialUnit
                : format == AdFormat2.Rewarded ? adManager.rewardedUnit : null;
        if (unit != null && adManager.started && !unit.isAdReady()) {
            unit.loadAd();
        }
    }
}
