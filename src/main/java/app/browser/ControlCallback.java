package app.browser;

import app.ads2.AdmobNativeAdListener;
import app.ads3.RetryCounter;
import scroll.FastScroller;

/**
 * One target serves both interfaces. onRetry() needs an AdmobNativeAdListener and isEnabled() needs a
 * DownloadSelectFragment, and any other type throws ClassCastException.
 */
public final class ControlCallback implements FastScroller.Callback, RetryCounter.RetryTask {
    public final Object target;

    public ControlCallback(Object obj) {
        this.target = obj;
    }

    @Override // app.ads3.RetryCounter.RetryTask
    public final void onRetry() {
        ((AdmobNativeAdListener) this.target).provider.requestNativeAd();
    }

    @Override // scroll.FastScroller.Callback
    public final boolean isEnabled() {
        // Load-more stays enabled while the fragment reports more items.
        return ((DownloadSelectFragment) this.target).hasMoreItems;
    }
}
