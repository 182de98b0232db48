/*
 * Ten-second countdown on the landing screen that checks every 200 ms whether an interstitial ad
 * is ready. When one is ready, it cancels the activity's timer and then either finishes the
 * activity or posts an AdShowRunnable, depending on finishOnBack. The nested listener starts the
 * main activity when an ad is closed. If no ad becomes ready before the countdown ends, onFinish
 * posts a separate task instead.
 */
package app.listener;

import android.os.CountDownTimer;

import ads.AdManager;
import app.ads5.AdsRegistry;
import app.dispatch2.AdShowRunnable;
import app.module.AppContext;
import com.applovin.impl.h9_2;
import com.drasavik.main.ui.activity.LandingActivity;

public final class LandingCountdownTimer extends CountDownTimer {
    public final LandingActivity activity;

    /**
     * Ad close callback: opens the main screen unless the landing activity is already closing.
     */
    public static final class InterstitialCloseListener implements AdsRegistry.AdCloseCallback {
        public final LandingCountdownTimer timer;

        public InterstitialCloseListener(LandingCountdownTimer timer) {
            this.timer = timer;
        }

        @Override
        public final void onAdClosed() {
            LandingCountdownTimer timer = this.timer;
            if (timer.activity.isFinishing()) {
                return;
            }
            LandingActivity activity = timer.activity;
            activity.startMainActivity();
        }
    }

    public LandingCountdownTimer(LandingActivity activity) {
        // 10000 ms total with a 200 ms interval gives about 50 ticks before onFinish, if no ad
        // becomes ready first.
        super(10000L, 200L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Posted through AppContext rather than run inline, with this timer and 2 as arguments.
        AppContext.post(new h9_2(this, 2));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        LandingActivity activity = this.activity;
        // Ticks that arrive while the activity is closing do nothing.
        if (activity.isFinishing()) {
            return;
        }
        LandingActivity.LOG.debug("onTick");
        if (AdManager.getInstance().isInterstitialReady()) {
            // Cancelling the timer stored in the activity stops further ticks and the onFinish
            // post when it is this countdown; a null field is skipped.
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            LandingActivity.LOG.debug("InterstitialAdReady, show ad");
            if (activity.isFinishing()) {
                return;
            }
            // With finishOnBack set, the landing screen simply closes and no ad is shown.
            if (activity.finishOnBack) {
                activity.finish();
            } else {
                // Otherwise the ad is shown through a runnable posted with this timer and 3.
                AppContext.post(new AdShowRunnable(this, 3));
            }
        }
    }
}
