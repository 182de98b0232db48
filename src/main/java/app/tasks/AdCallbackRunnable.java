/*
 * Defers a callback that needs a target and one argument, with the action chosen by the type given
 * at construction. Type 0 passes a reward to the banner's listener. Types 1 and 2 forward the
 * target and argument to static library helpers. Any other type converts an ad-load error into the
 * app's error form and reports it to the load listener's callback, with the adapter as the source.
 */
package app.tasks;

import com.ironsource.ub_2;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.model.AdAsset;

import com.google.android.gms.ads.LoadAdError;

import admob.adapter.AdMobAdapter;
import app.ads.convert.AdErrorInfo;
import app.ads.listener.AdListener2;
import admodel.AdReward;
import app.ads.unit.AdUnitLoader;

public final class AdCallbackRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public AdCallbackRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) target;
                AdReward rewardItem = (AdReward) argument;
                AdListener2 adListener2 = adBannerView.listener;
                // With no listener set, the reward is dropped silently.
                if (adListener2 != null) {
                    adListener2.onAdRewarded(adBannerView, rewardItem);
                    return;
                }
                return;
            case 1:
                ub_2.e((ub_2) target, (Runnable) argument);
                return;
            case 2:
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) target, (AdAsset) argument);
                return;
            default:
                AdMobAdapter.LoadListener loadListener = (AdMobAdapter.LoadListener) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdUnitLoader.AdUnitCallback adUnitCallback = loadListener.callback;
                AdMobAdapter adMobAdapter = loadListener.adapter;
                // The error is tagged SDK_ERROR and keeps the load error's own code and message;
                // for example, a load error with code 2 and message m arrives as
                // AdErrorInfo(SDK_ERROR, 2, m).
                adUnitCallback.onAdUnitError(adMobAdapter, new AdErrorInfo(AdErrorInfo.SDK_ERROR, loadAdError.getCode(), loadAdError.getMessage()));
                return;
        }
    }
}
