/*
 * Keeps download work running as a foreground service under one shared "downloading" notification
 * (id 1001). It tracks its lifecycle in a DownloadState, whose version goes up on every start
 * command, task event, successful promotion and teardown. start() numbers each request and packs
 * its source and send time into the intent, and onStartCommand reads them back for logging.
 * onCreate and onStartCommand both go through promoteToForeground, and once a foreground start is
 * refused the service ends for good. A single-thread scheduler, created only after a successful
 * promotion, gets one repeating task on the first start command, and onDestroy shuts it down and
 * clears the notifications the service owns.
 */
package com.drasavik.main.business.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.download.DatabaseProvider;
import app.download.foreground.ForegroundServiceDiagnostics;
import app.download.foreground.ForegroundServiceUtil;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.graphics.compat.LowImportanceChannelCompat;
import app.graphics.compat.SmpteCColorSpaceCompat;
import app.graphics.compat.VideoChannelCompat;
import app.module.ErrorReporter;
import app.module.Logger;
import app.util2.BaseService;

import com.drasavik.main.ui.activity.LandingActivity;

import org.greenrobot.eventbus.ThreadMode;

import social.media.downloader.video.picture.saver.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadService extends BaseService {

  /**
   * Process-wide counter shared by all instances; start() uses incrementAndGet, so the first
   * request id is 1 and ids do not repeat within a process.
   */
  public static final AtomicLong idCounter = new AtomicLong();
  public static final Logger LOG = new Logger("DownloadService");

  public ScheduledExecutorService scheduler;
  /**
   * Shared with the scheduled work; markRequested and markDestroyed bump its version, so a
   * StartRequest captured earlier stops matching isCurrent.
   */
  public final DownloadState state = new DownloadState();
  public boolean unused;
  /**
   * Holds the task ids whose notifications onDestroy cancels; onDestroy walks and clears it while
   * holding its own monitor.
   */
  public final HashSet notificationIds = new HashSet();
  /**
   * The hex identity hash that logEvent adds to every diagnostic line, so entries from different
   * service instances can be told apart.
   */
  public final String instanceId = Integer.toHexString(System.identityHashCode(this));
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set once a foreground start is refused; from then on promoteToForeground returns false at once
   * without trying again.
   */
  public boolean foregroundFailed;
  public long lastCancelledId;
  /**
   * Keeps the repeating task from being scheduled more than once, since onStartCommand runs for
   * every start request.
   */
  public boolean startScheduled;
  public int startId = -1;

  public DownloadService() {
    state.requested = true;
  }

  public static final class DownloadBinder extends BaseService.BaseBinder {
    public final DownloadService service;

    public DownloadBinder(DownloadService service) {
      this.service = service;
    }

    @Override
    public final BaseService getService() {
      return service;
    }
  }


  @Override
  @NonNull
  public final BaseService.BaseBinder createBinder() {
    return new DownloadBinder(this);
  }

  @Override
  public final void promote() {
    promoteToForeground();
  }

  // Task notifications use ids offset by 10000.
  public final void cancelNotification(long id) {
    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Example: task id 7 is posted as notification 10007; the sum is cast to int, so only its low
    // 32 bits reach the manager.
    nm.cancel((int) (id + 10000L));
    // The remembered id is cleared only when it is the one just cancelled; zero means none is
    // remembered.
    if (lastCancelledId > 0 && lastCancelledId == id) {
      lastCancelledId = 0;
    }
  }

  /**
   * On Android 8.0+ this registers the channel with sound, vibration and the badge turned off; on
   * older versions there are no channels and nothing happens.
   */
  public final void createNotificationChannel(String channelId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager != null) {
        NotificationChannel notificationChannel = LowImportanceChannelCompat.createChannelWithImportance(
            channelId,
            getString(R.string.download_manager)
        );
        SmpteCColorSpaceCompat.disableChannelSound(notificationChannel);
        VideoChannelCompat.disableVibration(notificationChannel);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
  }

  /**
   * Posts the foreground notification and returns true, or returns false when a foreground start
   * is refused now or was refused earlier. Other RuntimeExceptions are reported and rethrown to
   * the caller.
   */
  public final boolean promoteToForeground() {
    if (foregroundFailed) {
      return false;
    }

    // elapsedRealtime is in milliseconds and keeps counting through deep sleep, so durationMs
    // below is the real time the promotion path took.
    long startNs = SystemClock.elapsedRealtime();
    logEvent("promote_begin", "");
    createNotificationChannel("downloading_task_together_channel_id");
    String title = getResources().getString(R.string.downloading);
    Intent intent = new Intent(this, LandingActivity.class);
    intent.putExtra("start_from", "from_multi_downloading_notification");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingIntentFlag |= PendingIntent.FLAG_IMMUTABLE;
    }

    // A random request code keeps each PendingIntent separate, because intents that differ only in
    // extras count as equal and FLAG_UPDATE_CURRENT would otherwise rewrite a shared one.
    PendingIntent pendingIntent = PendingIntent.getActivity(
        this,
        new Random().nextInt(),
        intent,
        pendingIntentFlag
    );
    Notification notification =
        new NotificationCompat.Builder(this, "downloading_task_together_channel_id")
            .setSmallIcon(R.drawable.ic_downloading_for_notification)
            .setContentTitle(title)
            .setColor(this.getColor(R.color.primary_color))
            .setContentIntent(pendingIntent)
            .setGroup("DownloadService")
            .build();
    try {
      startForeground(1001, notification);
      long durationMs = SystemClock.elapsedRealtime() - startNs;
      logEvent("promote_success", "durationMs=" + durationMs);
    } catch (RuntimeException exception) {
      logEvent("promote_failed", "type=" + exception.getClass().getSimpleName());
      ErrorReporter.getInstance().report(exception);
      // Only the Android 12+ refusal to start a foreground service ends things here. The service
      // marks itself destroyed so queued work sees a stale state, stops the scheduler and pending
      // main-thread callbacks, and then stops itself.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
          && ForegroundServiceUtil.isForegroundStartNotAllowed(exception)) {
        foregroundFailed = true;
        state.markDestroyed();
        if (scheduler != null) {
          scheduler.shutdownNow();
        }
        mainHandler.removeCallbacksAndMessages(null);
        stopSelf();
        return false;
      }
      throw exception;
    }
    // A successful promotion counts as an update and bumps the state version.
    state.markRequested();
    return true;
  }

  public final void logEvent(String event, String detail) {
    ForegroundServiceDiagnostics.recordEvent(event, "instance=" + instanceId + " " + detail);
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    logEvent("create", "");
    // If promotion fails, neither the scheduler nor the EventBus subscription is created;
    // onDestroy copes through its null and isRegistered checks.
    if (!promoteToForeground()) {
      return;
    }
    scheduler = Executors.newSingleThreadScheduledExecutor();
    EventBus.getDefault().register(this);
  }

  @Override
  public final void onDestroy() {
    // Marked first, so work still running sees isActive as false before its executor is
    // interrupted.
    state.markDestroyed();
    logEvent("destroy", "");
    if (scheduler != null) {
      scheduler.shutdownNow();
    }
    mainHandler.removeCallbacksAndMessages(null);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    logEvent("stop_foreground", "");
    stopForeground(true);
    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Holds the set's lock while it is walked, so the set does not change mid-iteration.
    synchronized (notificationIds) {
      Iterator iter = notificationIds.iterator();
      while (iter.hasNext()) {
        Long id = (Long) iter.next();
        nm.cancel((int) (id + 10000L));
      }
      notificationIds.clear();
    }
    nm.cancel(1001);
    lastCancelledId = 0;
    super.onDestroy();
  }

  /**
   * Runs on whichever thread posted the event (POSTING mode) and only bumps the state version; it
   * receives events only while the registration made in onCreate lasts.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onDownloadTaskUpdate(
      @NonNull DatabaseProvider.DownloadTaskEvent event) {
    state.markRequested();
  }

  /**
   * Starts the service in the foreground for the downloads in progress; each request is numbered,
   * and how it went is logged with the time it took.
   */
  public static void start(Context context, String source) {
    long requestId = idCounter.incrementAndGet();
    long requestTime = SystemClock.elapsedRealtime();
    Intent intent = new Intent(context, DownloadService.class);
    intent.putExtra("download_fgs_request_id", requestId);
    intent.putExtra("download_fgs_source", source);
    intent.putExtra("download_fgs_request_time", requestTime);
    // The callback gets the same id and time, so its log line can be matched with the
    // start_command entry that onStartCommand writes.
    app.util2.IntentDispatcher.getInstance(context).dispatch(intent, true,
        new app.download.foreground.ResultLoggingCallback(requestId, requestTime));
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // A refused promotion ends the start here, which also keeps the null scheduler from being used
    // below.
    if (!promoteToForeground()) {
      stopSelf();
      return START_NOT_STICKY;
    }
    // Holding the state's monitor makes the four fields change together; markRequested re-enters
    // the same lock.
    synchronized (state) {
      state.startId = startId;
      state.started = true;
      state.destroyed = false;
      state.markRequested();
    }
    // With a null intent the request id is -1, the source is "null_intent" and the delay is -1,
    // and an intent without the time extra also gives -1. Example: a request sent at 1000 ms and
    // handled at 1250 ms logs requestDelayMs=250.
    long requestId = intent != null ? intent.getLongExtra("download_fgs_request_id", -1L) : -1L;
    String source = intent != null ? intent.getStringExtra("download_fgs_source") : "null_intent";
    long requestTime = intent != null ? intent.getLongExtra("download_fgs_request_time", 0L) : 0L;
    long delayMs = intent != null && intent.hasExtra("download_fgs_request_time")
        ? SystemClock.elapsedRealtime() - requestTime
        : -1L;
    logEvent("start_command",
        "startId=" + startId
            + " flags=" + flags
            + " request=" + requestId
            + " source=" + source
            + " requestDelayMs=" + delayMs);
    super.onStartCommand(intent, flags, startId);
    // The first start command schedules a repeating task on the single worker thread: the first
    // run is at once, and each later run starts one second after the previous one ends.
    if (!startScheduled) {
      startScheduled = true;
      scheduler.scheduleWithFixedDelay(
          new com.adjust.sdk.a_2(this, 5), 0, 1, TimeUnit.SECONDS);
    }
    // Not sticky: if the process is killed, the system does not recreate the service unless start
    // requests are still pending.
    return START_NOT_STICKY;
  }
}
