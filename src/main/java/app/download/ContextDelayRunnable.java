/*
 * Cancels one notification for the owner's context when run. The notification id is the stored
 * value plus 2000, narrowed to int, so a value of 5 cancels id 2005.
 */
package app.download;

import android.content.Context;

import notification.DailyNotificationConfig;

public final class ContextDelayRunnable implements Runnable {
    public final DatabaseProvider owner;
    public final long time;

    public ContextDelayRunnable(DatabaseProvider downloadTaskManager, long j) {
        this.owner = downloadTaskManager;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.owner.context;
        DailyNotificationConfig.cancel((int) (this.time + 2000), context);
    }
}
