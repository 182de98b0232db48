/*
 * Handles the bottom banner's show result. On success it shows the owner's ad container only if
 * shouldShowBottomBannerAd allows it, and on failure it hides the container. Both paths clear the
 * owner's hasShownAds flag.
 */
package app.browser;

import android.view.View;

import ads.AdManager;

public final class BottomBannerAdListener implements AdManager.BannerShowCallback {

    public final WebBrowserFragment2 owner;

    public BottomBannerAdListener(WebBrowserFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdShowed() {
        WebBrowserFragment2.LOG.info("Bottom Banner, onAdShowed");
        this.owner.hasShownAds = false;
        this.owner.adsContainer.setVisibility(this.owner.shouldShowBottomBannerAd()? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onAdFailedToShow() {
        WebBrowserFragment2.LOG.error("Bottom Banner, onAdFailedToShow", null);
        this.owner.adsContainer.setVisibility(View.GONE);
        this.owner.hasShownAds = false;
    }
}
