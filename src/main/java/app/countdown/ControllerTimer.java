package app.countdown;

import android.os.CountDownTimer;

import app.common.RepeatTask;

/**
 * Runs its holder's check every 200 ms for up to 2 s, until the check reports done; when the time
 * runs out first, it tells the timeout callback.
 */
public final class ControllerTimer extends CountDownTimer {
    public final CountdownController holder;
    public final RepeatTask.TimeoutCallback timeoutCallback;

    public ControllerTimer(CountdownController holder, RepeatTask.TimeoutCallback timeoutCallback) {
        super(2000L, 200L);
        this.holder = holder;
        this.timeoutCallback = timeoutCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        RepeatTask.Callback listener = holder.listener;
        if (listener != null && listener.run()) {
            cancel();
            holder.timer = null;
        }
    }

    @Override
    public void onFinish() {
        holder.timer = null;
        timeoutCallback.onTimeout();
    }
}
