/*
 * Owns one NextGenNativeAd set to standalone bidding and registers itself as that ad's failure
 * listener. Request failures therefore come back here, where they are logged and then passed on to
 * the optional outer listener. The outer listener is read when each failure arrives, so it can be
 * set or replaced after construction.
 */
package ads.nextgen;

import adkit.AdRequestSession;

import ads.model.BiddingType;

import ads.request.BaseAdRequest;

import errors.AdError2;

import app.module.Logger;

public final class NextGenNativeAdLoader implements BaseAdRequest.RequestFailListener {
    public final NextGenNativeAd ad = new NextGenNativeAd(null);
    public RequestFailListener listener;

    public interface RequestFailListener {
        void onRequestFail(Throwable th);
    }

    public NextGenNativeAdLoader() {
        this.ad.setBiddingType(BiddingType.STANDALONE);
        this.ad.requestFailListener = this;
        new AdRequestSession();
    }

    @Override
    public final void onRequestFail(Throwable th) {
        // An AdError2 with code 1 is logged at debug level and any other code at error level.
        // Other throwables are not logged, but they are still forwarded.
        if (th instanceof AdError2) {
            if (((AdError2) th).code == 1) {
                Logger.debug("NextGenNativeAdRequest", th.getMessage(), null);
            } else {
                Logger.error("NextGenNativeAdRequest", th.getMessage(), null);
            }
        }
        RequestFailListener requestFailListener = this.listener;
        if (requestFailListener != null) {
            requestFailListener.onRequestFail(th);
        }
    }
}
