/*
 * Keeps a persistent "toolbar" foreground notification (id 1002) whose buttons open
 * LandingActivity with a different start_from extra for each shortcut. showToolbarNotification
 * builds the channel, the intents and both custom layouts, then calls startForeground. It is
 * called from onCreate, from promote, from onStartCommand on Android 8.1+, from an hourly timer,
 * and from a receiver when the user dismisses the notification. Remote config is read on each call
 * to decide lock-screen visibility and whether a dismissal reposts the notification. onDestroy
 * cancels the timer, removes the notification and unregisters the receiver if one was registered.
 */
package com.drasavik.main.business.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.config.RemoteConfig;
import app.download.foreground.ToolbarReceiverRegistrar;
import app.module.AppContext;
import app.module.Logger;
import app.util2.BaseService;

import com.mbridge.msdk.config.component.info.provider.subprovider.g_2;
import com.drasavik.main.ui.activity.LandingActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import social.media.downloader.video.picture.saver.R;

public class ToolbarService extends BaseService {
    public static final Logger LOG = Logger.forClass(ToolbarService.class);
    /**
     * Created in onCreate and cancelled in onDestroy; it drives the hourly repost.
     */
    public Timer timer;
    /**
     * Registered only on Android 13+, so elsewhere it stays null, which is why onDestroy checks
     * it.
     */
    public NotificationDeletedReceiver receiver;

    public static final class ToolbarBinder extends BaseService.BaseBinder {
        public final ToolbarService service;

        public ToolbarBinder(ToolbarService toolbarService) {
            this.service = toolbarService;
        }

        @Override
        public final BaseService getService() {
            return service;
        }
    }


    @Override
    @NonNull
    public final BaseService.BaseBinder createBinder() {
        return new ToolbarBinder(this);
    }

    @Override
    public final void promote() {
        // Promotion reposts the same notification; calling startForeground again with id 1002
        // replaces the current one.
        showToolbarNotification();
    }

    public final void showToolbarNotification() {
        LOG.info("createUpdateNotificationChannel");
        // Channels exist only on Android 8.0+. This one is silent, with no vibration or badge, and
        // it shows on the lock screen only when the remote config flag ShowToolbarOnLockScreen is
        // true; the default is false, which gives VISIBILITY_SECRET.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        "toolbar",
                        getString(R.string.toolbar),
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                notificationChannel.setLockscreenVisibility(
                        RemoteConfig.getInstance().getBoolean("vd",
                                "ShowToolbarOnLockScreen", false) ?
                                Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET
                );
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Tapping the body of the notification opens LandingActivity tagged
        // from_toolbar_notification_link; the two flags start it in a fresh task and clear
        // whatever that task held.
        Intent intent = new Intent(ToolbarService.this, LandingActivity.class);
        intent.putExtra("start_from", "from_toolbar_notification_link");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every PendingIntent here uses a random request code. All five intents target the same
        // activity and differ only in extras, which intent equality ignores, so with a shared code
        // FLAG_UPDATE_CURRENT would merge them and every button would carry the last start_from
        // value.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The four shortcut intents that follow use the same pattern, each with its own start_from
        // value, so LandingActivity can tell which button was pressed.
        Intent intentDetecFacebook = new Intent(ToolbarService.this, LandingActivity.class);
        intentDetecFacebook.putExtra("start_from", "from_toolbar_notification_facebook");
        intentDetecFacebook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentDetecFacebook = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intentDetecFacebook,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );
        Intent intentDetecInstagram = new Intent(ToolbarService.this, LandingActivity.class);
        intentDetecInstagram.putExtra("start_from", "from_toolbar_notification_instagram");
        intentDetecInstagram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentDetecInstagram = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intentDetecInstagram,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );
        Intent intentDetecTiktok = new Intent(ToolbarService.this, LandingActivity.class);
        intentDetecTiktok.putExtra("start_from", "from_toolbar_notification_tiktok");
        intentDetecTiktok.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentDetecTiktok = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intentDetecTiktok,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );
        Intent intentDetecTwitter = new Intent(ToolbarService.this, LandingActivity.class);
        intentDetecTwitter.putExtra("start_from", "from_toolbar_notification_twitter");
        intentDetecTwitter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentDetecTwitter = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intentDetecTwitter,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The collapsed layout binds the four image views and the expanded layout binds the four
        // row containers, so the same shortcuts work at both sizes.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.keep_notification_direct_detect_small);
        remoteViews.setOnClickPendingIntent(R.id.keep_img_facebook, pendingIntentDetecFacebook);
        remoteViews.setOnClickPendingIntent(R.id.keep_img_instagram, pendingIntentDetecInstagram);
        remoteViews.setOnClickPendingIntent(R.id.keep_img_tiktok, pendingIntentDetecTiktok);
        remoteViews.setOnClickPendingIntent(R.id.keep_img_twitter, pendingIntentDetecTwitter);
        RemoteViews bigRemoteViews = new RemoteViews(getPackageName(), R.layout.keep_notification_direct_detect_expanded);
        bigRemoteViews.setOnClickPendingIntent(R.id.keep_rl_facebook, pendingIntentDetecFacebook);
        bigRemoteViews.setOnClickPendingIntent(R.id.keep_rl_instagram, pendingIntentDetecInstagram);
        bigRemoteViews.setOnClickPendingIntent(R.id.keep_rl_tiktok, pendingIntentDetecTiktok);
        bigRemoteViews.setOnClickPendingIntent(R.id.keep_rl_twitter, pendingIntentDetecTwitter);
        // Sends the custom delete action when the user swipes the notification away;
        // NotificationDeletedReceiver handles it where that receiver is registered.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
                this,
                new Random().nextInt(),
                new Intent("com.video.sdownloader.ACTION_NOTIFICATION_DELETED"),
                PendingIntent.FLAG_IMMUTABLE
        );
        // DecoratedCustomViewStyle keeps the system header and frame around the custom views. The
        // group key is the same one the download service's notification uses, so both fall in one
        // group.
        Notification notification = new NotificationCompat.Builder(this, "toolbar")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.tap_to_dect_link_quickly))
                .setColor(this.getColor(R.color.primary_color))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(bigRemoteViews)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setGroup("DownloadService")
                .setVisibility(
                        RemoteConfig.getInstance().getBoolean("vd",
                                "ShowToolbarOnLockScreen", false) ?
                                NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_SECRET
                ).build();
        // Id 1002 differs from the download service's 1001, so the two foreground notifications do
        // not replace each other.
        LOG.info("startForeground");
        startForeground(1002, notification);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Posts the notification right away; the timer below adds later reposts, and the receiver
        // handles dismissals.
        showToolbarNotification();

        // The first run comes after 5000 ms, then every 3,600,000 ms (one hour); each run reposts
        // the toolbar notification on the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                AppContext.post(new g_2(ToolbarService.this, 3));
            }
        }, 5000, 1000 * 60 * 60);

        // The receiver is registered at runtime only on Android 13+, through
        // ToolbarReceiverRegistrar; below that nothing is registered here and receiver stays null.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.video.sdownloader.ACTION_NOTIFICATION_DELETED");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiver = new NotificationDeletedReceiver();
            ToolbarReceiverRegistrar.registerReceiver(this, receiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        // Stops further timer runs; onCreate always sets timer before this can run.
        timer.cancel();
        // Passing true also removes the toolbar notification as the service leaves the foreground.
        stopForeground(true);

        // Null when the API level was below 13; clearing it afterwards means a later pass does not
        // unregister the same receiver twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Reposts only on Android 8.1+, and on older versions the notification posted in onCreate
        // stays as it was. START_NOT_STICKY means the system does not recreate the service after a
        // kill unless start requests are pending.
        super.onStartCommand(intent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            showToolbarNotification();
        }
        return START_NOT_STICKY;
    }

    /**
     * An inner, non-static class, so it can call showToolbarNotification on the service that owns
     * it.
     */
    public final class NotificationDeletedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            LOG.info("NotificationDeletedReceiver received");
            // The action check ignores any other broadcast. The remote config flag
            // RestartToolbarWhenDismiss (default true) decides whether a dismissal brings the
            // notification straight back.
            if (intent != null &&
                    "com.video.sdownloader.ACTION_NOTIFICATION_DELETED".equals(intent.getAction())
            ) {
                if (RemoteConfig.getInstance().getBoolean("vd",
                        "RestartToolbarWhenDismiss", true)) {
                    LOG.info("startForegroundNotification");
                    showToolbarNotification();
                } else {
                    LOG.info("Do not startForegroundNotification by remote config");
                }
            }
        }
    }
}
