/*
 * Bridges the native interstitial activity's events to an AdCallback, mapping onShow to
 * onAdShowed, onAdUnavailable to onAdUnavailable and onDismiss to onAdClosed.
 */
package ads.provider;

import ads.AdManager.AdCallback;

import com.velvotra.director.bench.fullscreennative.ui.activity.NativeInterstitialActivity;

public final class InterstitialCallback implements NativeInterstitialActivity.InterstitialCallback {
    /**
     * Null is allowed here, and then every event is dropped silently.
     */
    public final AdCallback callback;

    public InterstitialCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onShow() {
        if (callback != null) {
            callback.onAdShowed();
        }
    }

    @Override
    public final void onAdUnavailable() {
        if (callback != null) {
            callback.onAdUnavailable();
        }

    }

    @Override
    public final void onDismiss() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
