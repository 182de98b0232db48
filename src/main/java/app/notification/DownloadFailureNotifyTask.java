package app.notification;

import android.content.Context;

/** Tells the user, from the main thread, how many downloads failed while the app was away. */
public final class DownloadFailureNotifyTask implements Runnable {
    public final Context context;
    public final long failedCount;

    public DownloadFailureNotifyTask(Context context, long failedCount) {
        this.context = context;
        this.failedCount = failedCount;
    }

    @Override
    public final void run() {
        DailyNotificationConfig.showReviewNotification(context, DailyNotificationConfig.ReviewType.Failure, failedCount);
    }
}
