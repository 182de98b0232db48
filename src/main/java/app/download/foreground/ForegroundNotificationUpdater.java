/*
 * Refreshes the download service's per-task progress notifications, or stops the service when
 * nothing is running, as a Runnable built with the service, its start request, a count and a list
 * of DownloadingTaskData. run does nothing unless service.state reports the request active. A
 * count of zero or less leads to a stop attempt under the service.state lock. Otherwise,
 * notifications for tasks missing from the list are cancelled, and each listed task gets a
 * custom-layout notification posted through NotificationManager. service.notificationIds, guarded
 * by its own monitor, records which task ids currently have a notification.
 */
package app.download.foreground;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.module.Logger;
import app.util2.FormatUtils;

import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.business.download.service.DownloadState;
import com.drasavik.main.ui.activity.LandingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import social.media.downloader.video.picture.saver.R;

public final class ForegroundNotificationUpdater implements Runnable {
    public final DownloadService service;
    public final DownloadState.StartRequest request;
    /**
     * Logged as "count=" and compared with service.startId; a value of zero or less takes the idle
     * stop path instead of refreshing notifications.
     */
    public final int startId;
    /**
     * Read twice in run: once to collect the active task ids, once to build and post a
     * notification per task.
     */
    public final List tasks;

    public ForegroundNotificationUpdater(DownloadService service, DownloadState.StartRequest request, int startId, ArrayList tasks) {
        this.service = service;
        this.request = request;
        this.startId = startId;
        this.tasks = tasks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadService service = this.service;
        DownloadState.StartRequest request = this.request;
        int startId = this.startId;
        List list = this.tasks;
        // An inactive request makes the whole run a no-op, so nothing is cancelled or posted.
        if (service.state.isActive(request)) {
            // Logs only when the value changes, so repeated runs with the same count stay quiet.
            if (service.startId != startId) {
                service.startId = startId;
                StringBuilder countMessage = new StringBuilder("startId=");
                countMessage.append(request.startId);
                countMessage.append(" count=");
                countMessage.append(startId);
                service.logEvent("running_count", countMessage.toString());
            }
            if (startId <= 0) {
                // Holding the state lock keeps the isCurrent check, stopSelfResult and the state
                // mark together, so another thread using the same lock cannot switch the current
                // request between them.
                synchronized (service.state) {
                    if (!service.state.isCurrent(request)) {
                        service.logEvent("stop_skipped", "startId=" + request.startId + " reason=task_changed");
                        return;
                    }
                    // stopSelfResult stops only when request.startId is the service's most recent
                    // start id; a false result means a newer start arrived, so the state returns
                    // to requested rather than destroyed.
                    boolean stopped = service.stopSelfResult(request.startId);
                    service.logEvent("stop_idle", "startId=" + request.startId + " stopped=" + stopped);
                    if (stopped) {
                        service.state.markDestroyed();
                    } else {
                        service.state.markRequested();
                    }
                    return;
                }
            }
            HashSet activeTaskIds = new HashSet();
            DownloadService.LOG.debug("updateForegroundNotifications, data: " + list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                activeTaskIds.add(((DownloadingTaskData) it.next()).taskId);
            }
            // Stale ids are gathered first and removed in a second pass, because removing from a
            // HashSet while a for-each loop iterates it throws ConcurrentModificationException.
            HashSet staleIds = new HashSet();
            synchronized (service.notificationIds) {
                for (Long id : (HashSet<Long>) service.notificationIds) {
                    if (!activeTaskIds.contains(id)) {
                        staleIds.add(id);
                    }
                }
                Iterator staleIterator = staleIds.iterator();
                while (staleIterator.hasNext()) {
                    Long staleId = (Long) staleIterator.next();
                    service.notificationIds.remove(staleId);
                    service.cancelNotification(staleId.longValue());
                }
            }
            Iterator taskIterator = list.iterator();
            while (taskIterator.hasNext()) {
                DownloadingTaskData downloadingTaskData = (DownloadingTaskData) taskIterator.next();
                long totalBytes = downloadingTaskData.totalBytes;
                long downloadedBytes = downloadingTaskData.downloadedBytes;
                String totalSize = FormatUtils.formatFileSize(1, totalBytes);
                String downloadedSize = FormatUtils.formatFileSize(1, downloadedBytes);
                long lastUpdate = downloadingTaskData.lastUpdate;
                long taskId = downloadingTaskData.taskId;
                String title = downloadingTaskData.title;
                long startTime = downloadingTaskData.startTime;
                synchronized (service.notificationIds) {
                    long lastCancelledId = service.lastCancelledId;
                    // While lastCancelledId is zero or less, the first task processed claims it:
                    // its tracked notification is cancelled, and from then on that task is posted
                    // under id 1001 instead of its own id.
                    if (lastCancelledId <= 0) {
                        long currentTaskId = downloadingTaskData.taskId;
                        if (lastCancelledId != currentTaskId && service.notificationIds.contains(Long.valueOf(currentTaskId))) {
                            service.cancelNotification(downloadingTaskData.taskId);
                        }
                        service.lastCancelledId = downloadingTaskData.taskId;
                    }
                }
                // Other tasks get 10000 plus their task id, so task 7 becomes 10007; the claimed
                // task uses the fixed id 1001.
                int id = (int) (10000 + taskId);
                if (downloadingTaskData.taskId == service.lastCancelledId) {
                    id = 1001;
                }
                int notificationId = id;
                // The progress text puts the formatted totalBytes before downloadedBytes, joined
                // by "/"; the status text formats startTime the same way and appends "/s".
                StringBuilder progressBuilder = new StringBuilder(totalSize);
                progressBuilder.append("/");
                progressBuilder.append(downloadedSize);
                String progressText = progressBuilder.toString();
                StringBuilder speedBuilder = new StringBuilder(FormatUtils.formatFileSize(1, startTime));
                speedBuilder.append("/s");
                String statusText = speedBuilder.toString();
                // lastUpdate is cast to int and drawn on a bar whose maximum is 100.
                int progress = (int) lastUpdate;
                // The channel is set up before each build, since the builder below posts to that
                // same channel id.
                service.createNotificationChannel("downloading_task_separate_channel_id");
                RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.keep_notification_video_download_detail);
                remoteViews.setTextViewText(R.id.keep_tv_video_name, title);
                remoteViews.setTextViewText(R.id.keep_tv_download_progress, progressText);
                remoteViews.setTextViewText(R.id.keep_tv_download_status, statusText);
                remoteViews.setProgressBar(R.id.keep_pb_download_progress, 100, progress, false);
                Intent intent = new Intent(service, (Class<?>) LandingActivity.class);
                intent.putExtra("start_from", "from_single_download_notification");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A random request code gives each posted notification its own PendingIntent
                // instead of updating a shared one; Android 12 and later require an explicit
                // mutability flag, hence FLAG_IMMUTABLE there.
                PendingIntent activity = PendingIntent.getActivity(service, new Random().nextInt(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "downloading_task_separate_channel_id");
                builder.setSmallIcon(R.drawable.ic_downloading_for_notification);
                builder.setContentTitle(service.getString(R.string.downloading));
                builder.setColor(service.getColor(R.color.primary_color));
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                builder.setContent(remoteViews);
                builder.setCustomContentView(remoteViews);
                builder.setContentIntent(activity);
                builder.setOngoing(true);
                // 1 is public visibility, so the content shows on the lock screen.
                builder.setVisibility(1);
                builder.setGroup("DownloadService");
                // On Samsung devices the same RemoteViews also serves as the expanded view.
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    builder.setCustomBigContentView(remoteViews);
                }
                Notification notification = builder.build();
                ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
                Logger logger = DownloadService.LOG;
                StringBuilder logMessage = new StringBuilder("startForegroundNotification, notificationId ");
                logMessage.append(notificationId);
                logMessage.append(" videoName = ");
                logMessage.append(title);
                logMessage.append(" progress = ");
                logMessage.append(progress);
                logMessage.append(" status = ");
                logMessage.append(statusText);
                logMessage.append(" ");
                logger.debug(logMessage.toString());
                // Recorded after posting, so the next run treats this task as having a
                // notification and can cancel it once the task leaves the list.
                synchronized (service.notificationIds) {
                    service.notificationIds.add(Long.valueOf(taskId));
                }
            }
        }
    }
}
