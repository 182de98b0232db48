/*
 * A timer task for the email verification screen that moves each run onto the UI thread.
 */
package app.listener;

import app.ui.layout.DispatchRunnable;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import java.util.TimerTask;

public final class VerifyEmailTimerTask extends TimerTask {
    public final VerifyEmailActivity activity;

    public VerifyEmailTimerTask(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new DispatchRunnable is created on each run, with this task and 2.
        DispatchRunnable runnable = new DispatchRunnable(this, 2);
        // TimerTask runs on the Timer's background thread, so the work is posted to the activity's
        // main thread.
        this.activity.runOnUiThread(runnable);
    }
}
