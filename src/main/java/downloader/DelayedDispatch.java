/*
 * Carries a target, a long value and a kind, and picks one of two DailyNotificationConfig calls
 * when run.
 */
package downloader;

import android.content.Context;

import notification.DailyNotificationConfig;

public final class DelayedDispatch implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    public DelayedDispatch(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 0 needs a DownloaderCallbackImpl target and any other kind needs a Context, or the
        // cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                DownloaderCallbackImpl callback = ((DownloaderCallbackImpl)this.target);
                long value = this.value;
                DailyNotificationConfig.update(callback.appContext, value);
                break;
            default:
                // Any kind other than 0, such as 1 or -1, saves the full long value against the
                // Context.
                DailyNotificationConfig.save(((Context)this.target), this.value);
        }

    }
}
