package app.ads.banner;

import android.widget.FrameLayout;

import app.tasks.AdBannerView;

/** The layer a banner expands into: it places the banner and hears when it collapses again. */
public interface BannerListener {
    void attachBanner(AdBannerView bannerView, FrameLayout container);

    void notifyCollapsed();
}
