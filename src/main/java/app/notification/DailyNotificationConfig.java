package app.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.module.AppExecutors;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.concurrent.Executor;

import social.media.downloader.video.picture.saver.R;

/**
 * The daily reminders: how often each may show (the test setting shortens them to minutes) and
 * the notification about finished or failed downloads, with its counters.
 */
public final class DailyNotificationConfig {
    public static final Logger LOG = new Logger("DailyNotificationConfig");
    private static final long DAY_MS = 86400000L;
    private static final int REVIEW_NOTIFICATION_ID = 1002;
    private static final int WEBSITE_NOTIFICATION_ID = 1005;
    private static final PreferenceStore prefs = PreferenceStores.create("Kidd");

    /** Between two daily reminders. */
    public static long DAILY_INTERVAL_MS = DAY_MS;
    /** Since the first start, before any reminder. */
    public static long RECENT_WINDOW_MS = DAY_MS / 2;
    public static long UNREAD_INTERVAL_MS = 2 * DAY_MS;
    public static long HOW_LONG_NOT_DOWNLOAD_INTERVAL_MS = 2 * DAY_MS;
    public static long NOT_DOWNLOADED_THRESHOLD_MS = DAY_MS;
    /** The length of a "day" in the not-downloaded reminder. */
    public static long DAY_DIVISOR_MS = DAY_MS;
    public static long WEBSITE_NEW_VIDEO_INTERVAL_MS = DAY_MS;

    /** Where the reminder checks run, one after another. */
    public static final Executor executor = AppExecutors.serialExecutor;

    public enum ReviewType {
        Success, Failure
    }

    private DailyNotificationConfig() {
    }

    /** Tells of finished (Success) or failed downloads; a tap opens the app. */
    public static void showReviewNotification(Context context, ReviewType type, long count) {
        int quantity = (int) Math.min(count, Integer.MAX_VALUE);
        int textId = type == ReviewType.Success ? R.plurals.notification_downloads_completed
                : R.plurals.notification_downloads_failed;
        String startFrom = type == ReviewType.Success ? "from_download_complete_notification" : "from_download_failure_notification";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notification.DailyNotificationConfig.CHANNEL_DOWNLOAD)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getResources().getQuantityString(textId, quantity, quantity))
                .setContentIntent(notification.DailyNotificationConfig.openApp(context, startFrom))
                .setAutoCancel(true);
        notification.DailyNotificationConfig.notify(context, notification.DailyNotificationConfig.CHANNEL_DOWNLOAD,
                REVIEW_NOTIFICATION_ID, builder);
        setLastShowTime(context, System.currentTimeMillis());
    }

    /** Clears the mark that the app was opened from the notification named by the key. */
    public static void reset(Context context, String key) {
        prefs.remove(context, key);
    }

    public static void setReviewTime(Context context, ReviewType type, long time) {
        prefs.putLong(context, "review_notification_time_" + type.name(), time);
    }

    public static void setDailyCount(int count, Context context) {
        prefs.putInt(context, count, "review_notification_daily_count");
    }

    public static void setTotalCount(int count, Context context) {
        prefs.putInt(context, count, "review_notification_total_count");
    }

    public static void setLastShowTime(Context context, long time) {
        prefs.putLong(context, "review_notification_last_show_time", time);
    }

    /** Shows the review notification for the counts kept now (the developer screen sets them). */
    public static void refresh(Context context) {
        int count = prefs.getInt(context, 0, "review_notification_daily_count");
        if (count > 0) {
            showReviewNotification(context, ReviewType.Success, count);
        }
    }

    /** Tells the user the sites they visit have new videos; a tap opens the app. */
    public static void schedule(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notification.DailyNotificationConfig.CHANNEL_DOWNLOAD)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getString(R.string.notification_website_new_videos))
                .setContentIntent(notification.DailyNotificationConfig.openApp(context, "from_website_new_video_notification"))
                .setAutoCancel(true);
        notification.DailyNotificationConfig.notify(context, notification.DailyNotificationConfig.CHANNEL_DOWNLOAD,
                WEBSITE_NOTIFICATION_ID, builder);
        prefs.putLong(context, "last_website_new_video_updated_notification_show_time", System.currentTimeMillis());
    }
}
