/*
 * On completion, empties a banner's inner container and then the banner view itself, dropping
 * every child view from both.
 */
package app.tasks;

import app.icons.CompletionCallback;

public final class ClearViewsCallback implements CompletionCallback {
    public final AdBannerView bannerView;

    public ClearViewsCallback(AdBannerView adBannerView) {
        this.bannerView = adBannerView;
    }

    @Override // app.icons.CompletionCallback
    public final void onComplete() {
        AdBannerView adBannerView = this.bannerView;
        adBannerView.container.removeAllViews();
        adBannerView.removeAllViews();
    }
}
