/*
 * Turns each paid event of one shown native ad into a revenue report. It picks the ad unit from
 * the presenter's config and full-screen flag, and hands the ad's response info, scene and request
 * id to PaidEventReporter.
 */
package app.ads2;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import adformat.AdFormat2;
import app.ads3.AdConfig2;

/** Reports the revenue of one show of a native ad. */
public final class AdmobNativePaidEventListener implements OnPaidEventListener {
    public final AdmobNativeAdPresenter presenter;
    public final ViewGroup container;
    public final NativeAd ad;
    public final String scene;
    public final String requestId;

    public AdmobNativePaidEventListener(AdmobNativeAdPresenter presenter, ViewGroup container, NativeAd ad, String scene, String requestId) {
        this.presenter = presenter;
        this.container = container;
        this.ad = ad;
        this.scene = scene;
        this.requestId = requestId;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdConfig2 config = presenter.adManager.config;
        // Without a config the unit id is null. Otherwise a full-screen presenter reports the
        // full-screen native unit, and any other presenter reports the plain native unit.
        String adUnitId = config == null ? null : presenter.fullScreen ? config.nativeFullScreenAdUnitId : config.nativeAdUnitId;
        // The request id goes in as the impression id, tying this revenue to the show's other
        // events. No extra bundle is sent.
        PaidEventReporter.report(container.getContext(), presenter.fullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native,
                adUnitId, ad.getResponseInfo(), adValue, scene, requestId, null);
    }
}
