/*
 * On completion, attaches a banner's container through a banner listener, marks the banner
 * attached, starts its loader and then announces that it is shown, in that order.
 */
package app.tasks;

import android.widget.FrameLayout;

import app.ads.banner.BannerListener;
import app.icons.CompletionCallback;

public final class ViewAddCallback implements CompletionCallback {
    public final BannerListener listener;
    public final AdBannerView bannerView;

    public ViewAddCallback(BannerListener bannerListener, AdBannerView adBannerView) {
        this.listener = bannerListener;
        this.bannerView = adBannerView;
    }

    @Override // app.icons.CompletionCallback
    public final void onComplete() {
        AdBannerView adBannerView = this.bannerView;
        FrameLayout frameLayout = adBannerView.container;
        listener.attachBanner(adBannerView, frameLayout);
        // The attached flag is set after attachBanner returns and before loading starts, so the
        // loader and the shown notification both see the banner as attached.
        adBannerView.attached = true;
        adBannerView.loader.load();
        adBannerView.notifyShown();
    }
}
