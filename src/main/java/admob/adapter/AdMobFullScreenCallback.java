/*
 * Turns the SDK's full-screen content events into the waterfall's show callbacks: a dismissal
 * becomes finished then closed, a show failure becomes a WaterfallError, and clicks and
 * impressions are passed on. Every handler casts the stored ShowCallback to
 * ShowCallbackDispatcher, so the listener given to the constructor has to be one.
 */
package admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adevents.AdShowListener;

import app.ads.convert.WaterfallError;
import app.ads.gam.ShowCallback;
import app.ads.gam.ShowCallbackDispatcher;

public final class AdMobFullScreenCallback extends FullScreenContentCallback {
    public final ShowCallback listener;

    public AdMobFullScreenCallback(ShowCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Finished is sent before closed, so the target hears that the ad completed before it
        // hears of the teardown.
        ShowCallbackDispatcher dispatcher = (ShowCallbackDispatcher) listener;
        ((AdShowListener) dispatcher.target).onAdFinished();
        ((AdShowListener) dispatcher.target).onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // ADAPTER_IMPL_ERROR marks a failure at show time and keeps the SDK's code and message.
        WaterfallError error2 = new WaterfallError(WaterfallError.ADAPTER_IMPL_ERROR, error.getCode(), error.getMessage());
        ((ShowCallbackDispatcher) listener).onShowFailed(error2);
    }

    @Override
    public final void onAdClicked() {
        ((ShowCallbackDispatcher) listener).onAdClicked();
    }

    @Override
    public final void onAdImpression() {
        ((ShowCallbackDispatcher) listener).onImpression();
    }
}
