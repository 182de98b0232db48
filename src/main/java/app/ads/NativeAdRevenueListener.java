/*
 * Reports revenue from a shown native ad through MaxAdEventReporter, with the container, scene and
 * impression id captured when the ad was shown.
 */
package app.ads;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adformat.AdFormat2;

public final class NativeAdRevenueListener implements MaxAdRevenueListener {
    public final NativeAdPresenter presenter;
    public final ViewGroup container;
    public final String scene, impressionId;

    public NativeAdRevenueListener(NativeAdPresenter presenter, ViewGroup container, String scene, String impressionId) {
        this.presenter = presenter;
        this.container = container;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The context comes from the container, and the format follows the presenter's fullScreen
        // flag, the same choice used for its show events.
        MaxAdEventReporter.getInstance().reportRevenue(container.getContext(),
                presenter.fullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native,
                ad, scene, impressionId, null);
    }
}
