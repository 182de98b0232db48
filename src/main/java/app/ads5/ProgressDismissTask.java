/*
 * Runs on the main thread after the countdown timer fires. While the preparing_ads_dialog fragment
 * is still present it does nothing. Once the fragment is gone, it cancels the owner's progress
 * timer and shows the ad, but only if AdsRegistry.canShow still allows this request.
 */
package app.ads5;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ProgressDismissTask implements Runnable {
    public final ProgressCountdownTask timerTask;
    public final FragmentActivity activity;
    public final String adUnitId;
    public final AdsRegistry.ShowRequest showRequest;

    public ProgressDismissTask(ProgressCountdownTask countdownTask, FragmentActivity fragmentActivity, String adUnitId, AdsRegistry.ShowRequest showRequest) {
        this.timerTask = countdownTask;
        this.activity = fragmentActivity;
        this.adUnitId = adUnitId;
        this.showRequest = showRequest;
    }

    @Override
    public final void run() {
        AdsRegistry owner = this.timerTask.owner;

        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Fragment dialog = supportFragmentManager.findFragmentByTag("preparing_ads_dialog");
        // Returning here leaves the progress timer uncancelled, so the show waits until a later
        // check finds the dialog gone.
        if (dialog != null) {
            return;
        }
        AdsRegistry.LOG.info("Count down progress dismissed");
        // The timer is cancelled before showing, which stops further timer runs from posting
        // another dismiss task for the same request.
        owner.progressTimer.cancel();
        FragmentActivity activity = this.activity;
        AdsRegistry.ShowRequest request = this.showRequest;
        String adUnitId = this.adUnitId;
        // canShow is checked after the wait, so a request that no longer qualifies is dropped with
        // a log line instead of being shown.
        if (!AdsRegistry.canShow(adUnitId, request)) {
            AdsRegistry.LOG.info("Should not show after loading dialog");
            return;
        }
        owner.showAd(activity, adUnitId, request);
    }
}
