/*
 * Each time the timer fires, this TimerTask posts a ProgressDismissTask to the main looper,
 * passing the same activity, ad unit id and show request. The fragment work therefore runs on the
 * main thread rather than the timer thread. The dismiss task reads the owner registry back through
 * this task to cancel the timer.
 */
package app.ads5;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.TimerTask;

public final class ProgressCountdownTask extends TimerTask {
    public final AdsRegistry owner;
    public final FragmentActivity activity;
    public final String adUnitId;
    public final AdsRegistry.ShowRequest showRequest;

    public ProgressCountdownTask(FragmentActivity fragmentActivity, String adUnitId, AdsRegistry.ShowRequest showRequest, AdsRegistry adsRegistry) {
        super();
        this.owner = adsRegistry;
        this.activity = fragmentActivity;
        this.adUnitId = adUnitId;
        this.showRequest = showRequest;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        FragmentActivity activity = this.activity;
        String adUnitId = this.adUnitId;
        AdsRegistry.ShowRequest request = this.showRequest;
        handler.post(new ProgressDismissTask(this, activity, adUnitId, request));
    }
}
