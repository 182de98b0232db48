/*
 * Runs a countdown on a dialog that closes itself when the countdown finishes. onResume starts or
 * resumes a ValueAnimator that runs from the configured time in milliseconds down to zero.
 * CountDownUpdateListener redraws the subclass's CountDownView on each frame, and
 * CountDownAnimatorListener dismisses the dialog at the end. onPause pauses the animator, and
 * animationStarted tells a later resume to continue it rather than build a new one.
 */
package app.ads.dialog;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.welvelix.common.ui.view.CountDownView;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import app.module.Logger;

public abstract class BaseAdCountDownDialog extends ActivityAwareDialog {
    /**
     * Fallback time in milliseconds, used when remote config gives no value for the countdown.
     */
    private static final int DEFAULT_COUNT_DOWN_INTERVAL = 3000;
    public static final Logger LOG = new Logger("BaseAdCountDownDialogFragment");
    public boolean animationStarted = false;
    public ValueAnimator countDownAnimator;

    /**
     * Called directly during countdown setup, so it must return a non-null view by the time
     * onResume runs.
     */
    public abstract CountDownView getCountDownView();

    /**
     * Checked on every resume, after the countdown is started or resumed; true dismisses the
     * dialog at once.
     */
    public abstract boolean shouldSkipAd();

    @Override
    public final void onPause() {
        super.onPause();
        ValueAnimator valueAnimator = this.countDownAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) this.countDownAnimator.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag stays true from start until CountDownAnimatorListener clears it at the end, so
        // a resume mid-countdown continues the paused animator.
        if (this.animationStarted) {
            ValueAnimator valueAnimator = this.countDownAnimator;
            if (valueAnimator != null) valueAnimator.resume();
        } else if (this.animationStarted) LOG.debug("Already started. Do nothing");
        else {
            if (this.countDownAnimator != null) {
                this.countDownAnimator.cancel();
                // Listeners are removed after cancel, so this dropped animator cannot call back
                // into the dialog again.
                this.countDownAnimator.removeAllListeners();
                this.countDownAnimator.removeAllUpdateListeners();
                this.countDownAnimator = null;
            }
            this.animationStarted = false;
            int interval = (int) app.config.RemoteConfig.getInstance().getLong(DEFAULT_COUNT_DOWN_INTERVAL, "ads", "InterstitialCountDownProgressTime");
            // A zero or negative time skips the countdown entirely, which also keeps a zero
            // divisor out of CountDownUpdateListener.
            if (interval <= 0) LOG.debug("countDownInterval is 0, do nothing");
            else {
                CountDownView countDownView = getCountDownView();
                // The number shown is one more than the whole seconds: 3000 ms shows 4, and 2500
                // ms shows 3.
                countDownView.setCountDownNumber((interval / 1000) + 1);
                countDownView.setProgress(100);
                // With a linear interpolator and a duration equal to the start value, the animated
                // value is always the milliseconds still left.
                ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(interval, 0);
                this.countDownAnimator = valueAnimatorOfInt;
                valueAnimatorOfInt.setDuration(interval);
                this.countDownAnimator.setInterpolator(new LinearInterpolator());
                this.countDownAnimator.addUpdateListener(new CountDownUpdateListener(countDownView, interval));
                this.countDownAnimator.addListener(new CountDownAnimatorListener(this));
                // Set before start() so that a pause and resume from this point continue this
                // animator.
                this.animationStarted = true;
                this.countDownAnimator.start();
            }
        }
        // Runs even after a countdown has just started, so a skip still dismisses the dialog
        // straight away.
        if (shouldSkipAd()) {
            LOG.debug("shouldSkipShowingAd: true, dismiss count down dialog");
            dismissSafely(getActivity());
        }
    }
}
