/*
 * Adapts the Google Mobile Ads full-screen callbacks to the app's own listener, which is cast to
 * FullScreenShowCallback on every event. Clicks and impressions pass straight through. A dismissal
 * is reported to that callback's event listener as two events, and a show failure is wrapped into
 * an AdErrorInfo.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.gam.FullScreenShowCallback;
import app.ads.gam.FullScreenShowListener;

import app.ads.error.AdErrorInfo;

import app.ads.events.AdEventListener;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final FullScreenShowListener adListener;

    public FullScreenAdCallback(FullScreenShowListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void onAdClicked() {
        ((FullScreenShowCallback) this.adListener).onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // A dismissal becomes two events, finished and then closed, sent to the event listener
        // rather than to the callback itself.
        FullScreenShowCallback callback = (FullScreenShowCallback) this.adListener;
        ((AdEventListener) callback.eventListener).onAdFinished();
        ((AdEventListener) callback.eventListener).onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        AdErrorInfo showFailed = AdErrorInfo.SHOW_FAILED;
        // SHOW_FAILED supplies the category, and the SDK's error code and message are carried
        // alongside it.
        AdErrorInfo errorInfo = new AdErrorInfo(
                showFailed,
                error.getCode(),
                error.getMessage()
        );
        ((FullScreenShowCallback) this.adListener).onShowFailed(errorInfo);
    }

    @Override
    public final void onAdImpression() {
        ((FullScreenShowCallback) this.adListener).onImpression();
    }
}
