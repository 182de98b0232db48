/*
 * Posts one notification giving the days since the last download, which opens the app when tapped,
 * then stores when it was shown.
 */
package app.reminder;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.controller.AppSettings;

import notification.DailyNotificationConfig;

import social.media.downloader.video.picture.saver.R;

/**
 * Tells the user how many days have passed since the last download, and keeps the time it did so
 * for the background check's interval.
 */
public final class DaysNotifyTask implements Runnable {
    public final Context context;
    public final long days;
    public final int kind;

    public DaysNotifyTask(Context context, long days, int kind) {
        this.context = context;
        this.days = days;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Same clamp as the unread-image reminder: days beyond Integer.MAX_VALUE become that
        // value, and the plural form is chosen from the result, e.g. 1 day against 3 days.
        int quantity = (int) Math.min(days, Integer.MAX_VALUE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DailyNotificationConfig.CHANNEL_DOWNLOAD)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getResources().getQuantityString(R.plurals.notification_not_downloaded_days, quantity, quantity))
                .setContentIntent(DailyNotificationConfig.openApp(context, "from_how_long_not_download_notification"))
                .setAutoCancel(true);
        // Id 1004 keeps this reminder apart from the unread-image reminder's 1003.
        DailyNotificationConfig.notify(context, DailyNotificationConfig.CHANNEL_DOWNLOAD, 1004, builder);
        // Its own key, so this reminder's interval is timed apart from the unread-image one.
        AppSettings.prefs.putLong(context, "last_how_long_not_download_notification_show_time", System.currentTimeMillis());
    }
}
