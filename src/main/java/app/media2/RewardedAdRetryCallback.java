package app.media2;

import app.ads.RewardedAdLoadListener;
import app.ads3.RetryCounter;

/** A retry of the MAX rewarded load: loads again without resetting the retry count. */
public final class RewardedAdRetryCallback implements RetryCounter.RetryTask {
    public final RewardedAdLoadListener listener;

    public RewardedAdRetryCallback(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        listener.provider.doLoadAd();
    }
}
