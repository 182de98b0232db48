/*
 * Passes the stored value and the owner's appContext to DailyNotificationConfig.update when run,
 * so it can be posted to any executor or handler.
 */
package downloader;

import notification.DailyNotificationConfig;

public final class NotifyTask implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long value;

    public NotifyTask(DownloaderCallbackImpl owner, long value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        // The value is fixed at construction, so every run of this task repeats the same update.
        long value = this.value;
        DailyNotificationConfig.update(this.owner.appContext, value);
    }
}
