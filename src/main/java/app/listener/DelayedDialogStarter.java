/*
 * Restarts MainActivity's countdown with a fresh finish listener. The work is skipped if the
 * activity is finishing or has no countdown holder.
 */
package app.listener;

import android.os.CountDownTimer;

import com.drasavik.main.ui.activity.MainActivity;
import app.countdown.ControllerTimer;
import app.countdown.CountdownController;
import app.module.Logger;
import app.dispatch2.CreativeDetectorCallback;

public final class DelayedDialogStarter implements Runnable
{
    public final boolean showDialog;
    public final MainActivity activity;

    public DelayedDialogStarter(final MainActivity activity, final boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public final void run() {
        Logger logger = MainActivity.LOG;
        final MainActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        final CountdownController countDownHolder = activity.countDownHolder;
        if (countDownHolder == null) {
            return;
        }
        // The showDialog flag captured at construction is handed to the listener created here.
        final ClipboardLinkChecker finishListener = new ClipboardLinkChecker(activity, this.showDialog);
        final CreativeDetectorCallback creativeDetectorCallback = new CreativeDetectorCallback();
        countDownHolder.listener = finishListener;
        // Any running timer is cancelled first, so running this twice leaves one live countdown
        // rather than two.
        final CountDownTimer timer = countDownHolder.timer;
        if (timer != null) {
            timer.cancel();
            countDownHolder.timer = null;
        }
        // CountDownTimer.start() returns the timer itself, which is stored so the next run can
        // cancel it.
        countDownHolder.timer = new ControllerTimer(countDownHolder, creativeDetectorCallback).start();
    }
}
