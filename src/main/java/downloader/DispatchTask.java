/*
 * Carries a target, a long value and a kind, and picks one of two DailyNotificationConfig calls
 * when run.
 */
package downloader;

import android.content.Context;

import notification.DailyNotificationConfig;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    public DispatchTask(Object target, long value, int kind) {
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
                Context context = ((Context)this.target);
                // The narrowing cast keeps only the low 32 bits, so a value of 4294967297 reaches
                // apply as 1.
                DailyNotificationConfig.apply((int)this.value, context);
        }

    }
}
