package app.countdown;

import android.os.CountDownTimer;

import app.common.RepeatTask;

/**
 * Holds the check that MainActivity repeats after it comes to the front (the clipboard link check)
 * and the timer that repeats it, so that a new start or the screen's end can cancel it.
 */
public final class CountdownController {
    public RepeatTask.Callback listener;
    public CountDownTimer timer;
}
