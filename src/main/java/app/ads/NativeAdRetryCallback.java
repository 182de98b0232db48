/*
 * Runs a native ad retry by calling doLoadAd on the listener's provider directly, skipping loadAd
 * so the retry count in RetryCounter is not reset.
 */
package app.ads;

import app.ads3.RetryCounter;

public final class NativeAdRetryCallback implements RetryCounter.RetryTask {
    public final NativeAdLoadListener l;

    public NativeAdRetryCallback(NativeAdLoadListener l) {
        this.l = l;
    }

    @Override
    public void onRetry() {
        l.provider.doLoadAd();
    }
}
