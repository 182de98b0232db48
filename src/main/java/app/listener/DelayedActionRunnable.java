package app.listener;

import admob.adapter.AdLoader;
import admob.adapter.AdMobUtils;
import app.ads.gam.PriceInfo;
import app.controller.FingerprintController;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import io.bidmachine.protobuf.Waterfall;

/**
 * Dispatches on type. Type 0 starts fingerprint the same way as MultiClickListener type 0, and any
 * other type reports the ad's price.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DelayedActionRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.target;
                if (!passcodeLockActivity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    PasscodeLockActivity.logger.info("Is Pause. Pass starting fingerprint");
                } else {
                    FingerprintController fingerprintController = passcodeLockActivity.lockManager;
                    if (fingerprintController != null) {
                        passcodeLockActivity.passcodeFlag = fingerprintController.initFingerprint(new PasscodeLockCallbacks(passcodeLockActivity));
                    }
                }
                break;

            default:
                AdLoader.Callback callback = (AdLoader.Callback) this.target;
                AdLoader adLoader = callback.loader;
                BaseAdView baseAdView = adLoader.adView;
                // priceInfo stays null without an ad view, or when neither price nor response info
                // is found. A null is still stored and reported.
                PriceInfo priceInfo = null;
                if (baseAdView != null) {
                    // Field path read by reflection inside the loaded ad view.
                    Waterfall.Result.EstimatedPrice estimatedPrice = AdMobUtils.extractEstimatedPrice(baseAdView, new String[]{"zza", "zzj", "zza", "a", "a", "k", "ae"});
                    // getResponseInfo is null when no ad has loaded.
                    ResponseInfo responseInfo = baseAdView.getResponseInfo();
                    String adapterResponseInfo = responseInfo != null ? responseInfo.toString() : null;
                    if (estimatedPrice != null || adapterResponseInfo != null) {
                        priceInfo = new PriceInfo(estimatedPrice, adapterResponseInfo);
                    }
                }
                // The price is stored on the loader before the listener is told, so a listener
                // reading the loader sees it.
                adLoader.setEstimatedPrice(priceInfo);
                callback.listener.onPriceReady(adLoader, priceInfo);
                break;
        }
    }
}
