/*
 * Posts one notification counting the unread downloaded images, which opens the app when tapped,
 * then records in the app settings when it was shown.
 */
package app.reminder;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.controller.AppSettings;

import notification.DailyNotificationConfig;

import social.media.downloader.video.picture.saver.R;

/**
 * Reminds the user of downloaded images not opened yet, and keeps the time it did so for the
 * background check's interval.
 */
public final class CountNotifyTask implements Runnable {
    public final Context context;
    public final long count;
    public final int kind;

    public CountNotifyTask(Context context, long count, int kind) {
        this.context = context;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Clamps the long to Integer.MAX_VALUE before the cast, so a huge count can't wrap
        // negative; a count of 5 stays 5.
        int quantity = (int) Math.min(count, Integer.MAX_VALUE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DailyNotificationConfig.CHANNEL_DOWNLOAD)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getResources().getQuantityString(R.plurals.notification_unread_images, quantity, quantity))
                .setContentIntent(DailyNotificationConfig.openApp(context, "from_unread_image_notification"))
                .setAutoCancel(true);
        // Fixed id 1003, apart from the days reminder's 1004, so the two reminders keep separate
        // ids.
        DailyNotificationConfig.notify(context, DailyNotificationConfig.CHANNEL_DOWNLOAD, 1003, builder);
        // Wall-clock millis, stored only after notify, so the time marks a reminder that was
        // posted.
        AppSettings.prefs.putLong(context, "last_unread_image_notification_show_time", System.currentTimeMillis());
    }
}
