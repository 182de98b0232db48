package app.debugads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velvotra.director.activity.AdsDebugActivity;

/** Logs how the ads debug screen's native ad, loaded straight through the Mobile Ads SDK, fares. */
public final class DebugAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdsDebugActivity.LOG.error("Native ad failed to load: " + loadAdError.getMessage(), null);
    }

    @Override
    public void onAdImpression() {
        AdsDebugActivity.LOG.info("Native ad impression");
    }
}
