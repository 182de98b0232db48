/*
 * Runnable that does one of two jobs chosen by type, and each job reads target and millis
 * differently. Type 0 treats target as a FreeTrialTimer and millis as the time left in the
 * countdown. Any other type treats target as a Context and millis as the int passed to
 * DailyNotificationConfig.update.
 */
package app.accelerate;

import android.content.Context;

import app.eventbus.EventBus;

import notification.DailyNotificationConfig;

public final class TickTask implements Runnable {
    public final int type;
    public final long millis;
    public final Object target;

    public TickTask(Object target, long millis, int type) {
        this.type = type;
        this.target = target;
        this.millis = millis;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Countdown tick: store the remaining whole seconds and notify listeners
                AccelerateTrialManager.FreeTrialTimer timer = (AccelerateTrialManager.FreeTrialTimer) target;
                // Truncating division: 59400 ms left stores 59.
                long seconds = millis / 1000L;
                timer.manager.remainingSeconds = (int) seconds;
                EventBus.getDefault().post(new AccelerateStatusEvent());
                break;
            default:
                Context context = (Context) target;
                DailyNotificationConfig.update((int) millis, context);
                break;
        }
    }
}
