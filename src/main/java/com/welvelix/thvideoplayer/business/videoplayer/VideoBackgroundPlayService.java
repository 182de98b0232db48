/*
 * Keeps a video's sound playing in a foreground service whose media session and notification
 * mirror the player's state. The player either starts the service with extras or sends the update
 * broadcast. Both paths read the extras into the service's fields and call updatePlaybackState,
 * which republishes the session state and metadata and reposts the notification. Notification
 * buttons come back as service intents, and their actions are turned into transport controls on
 * the session, handled by the callback set in onCreate. onCreate must run before either path,
 * since both use the session.
 */
package com.welvelix.thvideoplayer.business.videoplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.module.Logger;
import app.player.PlayerCache;
import app.video.MediaSessionCallback;

import social.media.downloader.video.picture.saver.R;

/**
 * Keeps a video's sound playing while the app is in the background: a foreground service with a
 * media session and a notification (play or pause, previous, next, close). The player sends it
 * the item's name, info, duration, position and state when it starts it and, later, in the
 * "update_video_background_notification" broadcast.
 */
public class VideoBackgroundPlayService extends Service {
    public static final Logger LOG = new Logger("VideoBackgroundPlayService");
    public static final String ACTION_UPDATE = "update_video_background_notification";
    /**
     * startForeground and notify share this channel and notification id, so each update replaces
     * the one foreground notification instead of adding another.
     */
    static final String CHANNEL_ID = "background_play";
    static final int NOTIFICATION_ID = 1101;
    /**
     * These are the actions of the notification buttons' service intents. onStartCommand matches
     * them, and treats any other action as a start from the player.
     */
    static final String ACTION_PLAY_PAUSE = "background_play.play_pause";
    static final String ACTION_NEXT = "background_play.next";
    static final String ACTION_PREVIOUS = "background_play.previous";
    static final String ACTION_CLOSE = "background_play.close";

    public MediaSessionCompat mediaSession;
    public Handler handler;
    /** The position of the last seek asked through the media session, -1 when none waits. */
    public long seekPosition = -1L;
    /** When that seek was asked, in elapsed-realtime milliseconds. */
    public long seekTime;
    /**
     * These fill the notification title, text and session metadata. They are never null, because
     * readExtras turns missing string extras into empty strings.
     */
    public String name = "";
    public String info = "";
    public String path = "";
    public long duration;
    public long position;
    public boolean paused;

    /**
     * Registered in onCreate and unregistered in onDestroy. Each update broadcast overwrites the
     * fields and republishes the state.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readExtras(intent);
            updatePlaybackState(VideoBackgroundPlayService.this,
                    paused ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING, position);
        }
    };

    /**
     * Opens the screen that plays in the background, or else the app; forNotification adds the
     * flags a start from outside an activity needs.
     */
    public static Intent buildIntent(Context context, boolean forNotification) {
        // Without a player screen in the cache, this falls back to the app's launch intent, and to
        // an empty intent if even that is missing.
        Class<?> playerClass = PlayerCache.get().playerClass;
        Intent intent = playerClass != null ? new Intent(context, playerClass)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        if (playerClass != null) {
            // The player screen takes over the controller that plays in the background.
            intent.putExtra("open_as_background", true);
        }
        if (forNotification) {
            // CLEAR_TOP with SINGLE_TOP brings an existing player screen back to the top of its
            // task instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /** Publishes state and position (a negative position keeps the last one) and redraws the notification. */
    public static void updatePlaybackState(VideoBackgroundPlayService service, int state, long position) {
        // A negative position means keep the current one: a call with -1 while position holds
        // 42000 still publishes 42000.
        if (position >= 0) {
            service.position = position;
        }
        // Any state other than paused, stopped included, leaves paused false, and the notification
        // reads this flag for its play or pause button.
        service.paused = state == PlaybackStateCompat.STATE_PAUSED;
        if (service.mediaSession != null) {
            // Speed is 1 while playing and 0 otherwise, so controllers advance the position only
            // during playback.
            service.mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO
                            | PlaybackStateCompat.ACTION_STOP)
                    .addCustomAction("action_close", service.getString(R.string.close), android.R.drawable.ic_menu_close_clear_cancel)
                    .setState(state, service.position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f)
                    .build());
            service.mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, service.name)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, service.info)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, service.duration)
                    .build());
        }
        // A stopped state only updates the session; no notification is posted for it.
        if (state != PlaybackStateCompat.STATE_STOPPED) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, service.buildNotification());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A main-looper handler; onDestroy drops all of its pending messages.
        handler = new Handler(Looper.getMainLooper());
        mediaSession = new MediaSessionCompat(this, "VideoBackgroundPlay");
        // This callback receives the transport controls that onStartCommand issues for the
        // notification buttons, as well as those from external media controllers.
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setActive(true);
        // Because the receiver is not exported, other apps cannot deliver this broadcast to it.
        ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter(ACTION_UPDATE), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Notification channels exist only from Android O on. Creating the channel with the same
        // id again updates it rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.background_play),
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY_PAUSE.equals(action)) {
            // The toggle follows the stored paused flag, that is, the last state the player
            // reported.
            if (paused) {
                mediaSession.getController().getTransportControls().play();
            } else {
                mediaSession.getController().getTransportControls().pause();
            }
        } else if (ACTION_NEXT.equals(action)) {
            mediaSession.getController().getTransportControls().skipToNext();
        } else if (ACTION_PREVIOUS.equals(action)) {
            mediaSession.getController().getTransportControls().skipToPrevious();
        } else if (ACTION_CLOSE.equals(action)) {
            mediaSession.getController().getTransportControls().sendCustomAction("action_close", null);
        } else {
            // Any other start counts as coming from the player, a null intent included: it reads
            // the extras, enters the foreground and publishes the state.
            readExtras(intent);
            Notification notification = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, the media playback foreground service type is passed along.
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
            updatePlaybackState(this, paused ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING, position);
        }
        return START_NOT_STICKY;
    }

    private void readExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing string extras fall back to empty, while numbers and the flag keep their current
        // values. An intent without key_curr_position therefore leaves the old position in place.
        name = valueOrEmpty(intent.getStringExtra("key_name"));
        info = valueOrEmpty(intent.getStringExtra("key_info"));
        path = valueOrEmpty(intent.getStringExtra("key_path"));
        duration = intent.getLongExtra("key_duration", duration);
        position = intent.getLongExtra("key_curr_position", position);
        paused = intent.getBooleanExtra("key_is_paused", paused);
    }

    private static String valueOrEmpty(String value) {
        return value != null ? value : "";
    }

    Notification buildNotification() {
        // FLAG_UPDATE_CURRENT refreshes the pending intent's extras each time the notification is
        // rebuilt.
        PendingIntent content = PendingIntent.getActivity(this, 0, buildIntent(this, true),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification is ongoing only while playing, so it can be swiped away once paused.
        // The compact view shows previous, play or pause, and next; close appears only in the
        // expanded view. The play or pause icon and label follow paused.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(name)
                .setContentText(info)
                .setContentIntent(content)
                .setOngoing(!paused)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.background_play_previous), serviceIntent(ACTION_PREVIOUS))
                .addAction(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause,
                        getString(paused ? R.string.background_play_play : R.string.background_play_pause), serviceIntent(ACTION_PLAY_PAUSE))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.background_play_next), serviceIntent(ACTION_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close), serviceIntent(ACTION_CLOSE))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    private PendingIntent serviceIntent(String action) {
        Intent intent = new Intent(this, VideoBackgroundPlayService.class).setAction(action);
        // The action's hash is used as the request code, so each button gets its own pending
        // intent.
        return PendingIntent.getService(this, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        // Tear-down runs in roughly the reverse order of onCreate. stopForeground(true) also
        // removes the notification.
        unregisterReceiver(updateReceiver);
        handler.removeCallbacksAndMessages(null);
        mediaSession.setActive(false);
        mediaSession.release();
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
