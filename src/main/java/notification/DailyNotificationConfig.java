/*
 * Each posting path builds a NotificationCompat builder and hands it to notify, which creates the
 * channel on Android O and later before posting. Download notifications use task id + 2000 as
 * their id, and the transfer and unread reminder use fixed ids, so a new post of those replaces
 * the old one. update(context, taskId) cancels a download's notification, and save and
 * updateNotification call it too; apply, showNotification, show, cancelNotification and
 * scheduleNext likewise only delegate. The preference store holds the last-visit time written by
 * schedule and one flag per start source written by trackStartFrom.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import analytics.Analytics;

import app.controller.AppSettings;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

/**
 * The app's notifications about files: a download's notification (id: task id + 2000), the
 * progress of a file transfer, the unread-videos reminder; and which notification started the app.
 */
public final class DailyNotificationConfig {
    public static final Logger LOG = new Logger("DailyNotificationConfig");
    /**
     * Channel ids; a channel is created on its first use and named after the app's label.
     */
    public static final String CHANNEL_DOWNLOAD = "download_result";
    public static final String CHANNEL_TRANSFER = "transfer_result";
    private static final int TRANSFER_NOTIFICATION_ID = 1000;
    private static final int UNREAD_NOTIFICATION_ID = 1001;
    private static final String LAUNCHER = "com.drasavik.main.ui.activity.LandingActivity";
    /**
     * Shared by schedule and trackStartFrom; one store for both the visit time and the
     * start-source flags.
     */
    private static final PreferenceStore prefs = PreferenceStores.create("Kidd");

    private DailyNotificationConfig() {
    }

    /**
     * Channels exist only from Android O, so older versions return at once; an existing channel is
     * left untouched, so its settings are not overwritten by a second create call.
     */
    public static void ensureChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Opens the app, telling it which notification the user came from. */
    public static PendingIntent openApp(Context context, String startFrom) {
        Intent intent = new Intent().setClassName(context, LAUNCHER);
        intent.putExtra("start_from", startFrom);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP brings an existing instance of
        // the launcher screen forward by closing the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntents that differ only in extras count as the same, so each source gets its own
        // request code; otherwise FLAG_UPDATE_CURRENT would let one source's start_from overwrite
        // another's.
        return PendingIntent.getActivity(context, startFrom.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void notify(Context context, String channelId, int id, NotificationCompat.Builder builder) {
        ensureChannel(context, channelId);
        // A SecurityException from posting, such as when notification permission is missing, is
        // logged and swallowed so callers carry on.
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build());
        } catch (SecurityException e) {
            LOG.warn("No permission to notify", e);
        }
    }

    public static void cancel(int notificationId, Context context) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    public static void cancelNotification(int notificationId, Context context) {
        cancel(notificationId, context);
    }

    /** A download stopped or was removed: its notification goes. */
    public static void update(Context context, long taskId) {
        // Same id that showDownloadResult posted under: task 7 gives 2007.
        cancel((int) (taskId + 2000), context);
    }

    /** A download finished: its notification, whose tap opens the file, unless the completion alert is off. */
    public static void showDownloadResult(Context context, long taskId, String title) {
        // The completion alert is on unless the setting was turned off.
        if (!AppSettings.prefs.getBoolean(context, "download_notification_enable", true)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity")
                .putExtra("action", "download_complete").putExtra("download_task_id", taskId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DOWNLOAD)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(context.getResources().getQuantityString(R.plurals.notification_downloads_completed, 1, 1))
                .setContentIntent(PendingIntent.getActivity(context, (int) (taskId + 2000), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        notify(context, CHANNEL_DOWNLOAD, (int) (taskId + 2000), builder);
    }

    public static void save(Context context, long taskId) {
        update(context, taskId);
    }

    public static void updateNotification(Context context, long taskId) {
        update(context, taskId);
    }

    /** Reminds the user of downloaded videos not watched yet. */
    public static void update(int unreadCount, Context context) {
        // unreadCount picks the plural form and fills the number, so 3 gives the plural text with
        // 3 in it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DOWNLOAD)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getResources().getQuantityString(R.plurals.notification_unread_videos, unreadCount, unreadCount))
                .setContentIntent(openApp(context, "from_unread_video_notification"))
                .setAutoCancel(true);
        notify(context, CHANNEL_DOWNLOAD, UNREAD_NOTIFICATION_ID, builder);
    }

    public static void apply(int unreadCount, Context context) {
        update(unreadCount, context);
    }

    /** The progress (0 to 100) of a file transfer; at 100 the text says how it ended. */
    public static void showTransferNotification(Context context, int progress, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_TRANSFER)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(text)
                .setOnlyAlertOnce(true);
        // Below 100 a determinate bar shows, with a negative progress clamped to 0, and the
        // notification cannot be swiped away; 42 gives a bar at 42 of 100. At 100 or more no bar
        // is set, and a tap dismisses it.
        if (progress < 100) {
            builder.setProgress(100, Math.max(progress, 0), false).setOngoing(true);
        } else {
            builder.setAutoCancel(true);
        }
        notify(context, CHANNEL_TRANSFER, TRANSFER_NOTIFICATION_ID, builder);
    }

    public static void showNotification(Context context, int progress, String text) {
        showTransferNotification(context, progress, text);
    }

    public static void show(Context context, int progress, String text) {
        showTransferNotification(context, progress, text);
    }

    /** A screen of the app came up: the time counts as the user's last visit for the reminders. */
    public static void schedule(Context context) {
        // Written on every call, so it holds the latest time a screen came up.
        prefs.putLong(context, "main_page_enter_time", System.currentTimeMillis());
    }

    public static void scheduleNext(Context context) {
        schedule(context);
    }

    /** Records which notification (if any) opened the app; the flag clears when it next comes back. */
    public static void trackStartFrom(Context context, String startFrom) {
        // A null source means the app was not opened from a notification; nothing is stored or
        // logged.
        if (startFrom == null) {
            return;
        }
        // The source string itself is the key, such as from_unread_video_notification.
        prefs.putBoolean(context, startFrom, true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", startFrom);
        Analytics.getInstance().logEvent("app_start_from_notification", params);
    }
}
