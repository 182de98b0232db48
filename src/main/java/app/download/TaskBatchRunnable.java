/*
 * Creates download tasks in two passes on the calling thread. First, every entry is inserted into
 * the owner's store, and creation analytics are logged for video entries. Then each successfully
 * inserted id is read back and started: an existing pre-download file is copied into place and
 * reported complete, or else the task goes to the m3u8 controller or the single-file queue. Once
 * at least one task has been inserted, a new_tasks event is tracked and a first-download
 * preference flag is set.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import analytics.Analytics;

import app.accelerate.AccelerateTrialManager;
import app.controller.AppSettings;
import app.download.task2.DownloadTask;
import app.download.view.TagView;
import app.download3.DownloadManager2;
import app.listener.ServiceStartCallback;
import app.media2.DispatchingCallback;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import app.util2.DownloadOptionsCheck;
import app.util2.FileUtils2;
import app.util2.FormatUtils;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import downloader.SpeedLimitCallback;

import app.prefs.PreferenceStore;

import text.StringConcat;

import tracking.AnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Type 0 inserts and starts a batch of downloads for a DatabaseProvider owner. Any other type
 * shows tags on a WebBrowserHomePresenter view.
 */
public final class TaskBatchRunnable implements Runnable {
    public final Object owner;
    public final List tasks;
    public final int type;

    public TaskBatchRunnable(Object obj, List list, int i) {
        this.type = i;
        this.owner = obj;
        this.tasks = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        List list = this.tasks;
        Object obj = this.owner;
        switch (i) {
            case 0:
                DatabaseProvider downloadTaskManager = (DatabaseProvider) obj;
                Context context = downloadTaskManager.context;
                // This list holds the ids of successful inserts; only values above 0 are kept, so
                // the second pass never sees a failed insert.
                ArrayList arrayList = new ArrayList();
                int size = list.size();
                for (int i2 = 0; i2 < size; i2++) {
                    DownloadEntryData downloadEntryData = (DownloadEntryData) list.get(i2);
                    long insert = downloadTaskManager.insert(downloadEntryData);
                    if (insert > 0) {
                        arrayList.add(Long.valueOf(insert));
                    }
                    // The duration bucket is derived from the entry's sourceSite field.
                    String durationBucket = FormatUtils.getDurationBucket(downloadEntryData.sourceSite);
                    String str = downloadEntryData.thumbnailUrl;
                    // Analytics run for every video entry, whether or not its insert succeeded.
                    if (DownloadOptionsCheck.isVideo(str)) {
                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                        String str2 = downloadEntryData.pageUrl;
                        String host2 = FormatUtils.getHost2(str2);
                        // retryCount is reported under quality and connectionCount under source,
                        // both in the log line and in the event map.
                        int i3 = downloadEntryData.retryCount;
                        int i4 = downloadEntryData.connectionCount;
                        analyticsTracker.getClass();
                        Logger logger = AnalyticsTracker.LOG;
                        StringBuilder builder = new StringBuilder(StringConcat.concat("createDownloadTask. web_url = ", str2, ". host = ", host2, ". quality = "));
                        android.support.v4.media.a_2.c(i3, i4, ". source = ", ". duration_interval = ", builder);
                        DispatchingCallback.appendAndSend(builder, durationBucket, logger);
                        // For the bundled guide page, only navigation_download_create is sent; the
                        // createDownloadTask details are still logged, but
                        // download_video_create_v2 is not sent.
                        if (str2 != null && str2.endsWith("file:///android_asset/guide/index.html")) {
                            logger.info("sendNavigationTryDownload");
                            Analytics.getInstance().logEvent("navigation_download_create", null);
                            logger.info("navigationUrl. Needn't send event");
                        } else {
                            Analytics analytics = Analytics.getInstance();
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("web_url", FormatUtils.defaultIfEmpty(str2, ""));
                            hashMap.put("web_url_host", FormatUtils.defaultIfEmpty(host2, ""));
                            hashMap.put("quality", Integer.valueOf(i3));
                            hashMap.put("interval", durationBucket);
                            hashMap.put("source", String.valueOf(i4));
                            analytics.logEvent("download_video_create_v2", hashMap);
                        }
                    }
                }
                // With no successful insert, the method returns here, so neither the new_tasks
                // event nor the first-download flag is recorded.
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        long longValue = ((Long) it.next()).longValue();
                        ServiceStartCallback.logWithValue("startTask:", longValue, DatabaseProvider.logger);
                        // The task is read back from the store, and that stored row is what gets
                        // converted and started.
                        DownloadingTaskData find = downloadTaskManager.taskStore.getTask(longValue);
                        AnalyticsTracker.getInstance().getClass();
                        AnalyticsTracker.LOG.info("videoDownloadStart");
                        String host;
                        // The download_start event takes its host from the task's mimeType field;
                        // when that field or the derived host is empty, an empty host is sent
                        // instead.
                        if (find != null && !TextUtils.isEmpty(find.mimeType) && !TextUtils.isEmpty(host = FormatUtils.getHost2(find.mimeType))) {
                            com.bykv.vk.openvk.preload.geckox.c.j_2.c("host", host, Analytics.getInstance(), "download_start");
                        } else {
                            com.bykv.vk.openvk.preload.geckox.c.j_2.c("host", "", Analytics.getInstance(), "download_start");
                        }
                        SpeedLimitCallback speedLimitCallback = downloadTaskManager.speedLimitCallback;
                        // Accelerated (licence or free trial) downloads report their speed unlimited.
                        speedLimitCallback.speedLimitEnabled = !AccelerateTrialManager.getInstance().freeTrialState.isActive();
                        // A finished pre-download is copied into place instead of being downloaded again.
                        if (!TextUtils.isEmpty(find.filePath)) {
                            // Only an existing pre-download file is reused; a missing one falls
                            // through to a normal start.
                            File file = new File(find.filePath);
                            if (file.exists()) {
                                File file2 = new File(find.fileName);
                                // If the target name is taken, the file from resolveUnique is used
                                // instead, and the listener is told the new path before copying.
                                if (file2.exists()) {
                                    file2 = FileUtils2.resolveUnique(file2);
                                    speedLimitCallback.onPathChanged(find.taskId, file2.getAbsolutePath());
                                }
                                try {
                                    // On success, the reported total size is the copied file's
                                    // length and onComplete follows; continue then skips queueing
                                    // and the local-data tracking below.
                                    FileUtils2.copy(file, file2, false, null);
                                    long length = file2.length();
                                    DownloadTask task = DatabaseProvider.toTask(find);
                                    speedLimitCallback.onTotalSize(task.taskId, length);
                                    speedLimitCallback.onComplete(task.taskId);
                                    DispatchingCallback.appendAndSend(new StringBuilder("Exist pre download path. Just copy and  call onComplete. Pre Download Path: "), find.filePath, DatabaseProvider.logger);
                                    continue;
                                } catch (IOException e) {
                                    // A failed copy is logged, and the task is then started
                                    // normally.
                                    DatabaseProvider.logger.error(null, e);
                                }
                            }
                        }
                        AppContextHolder appContextHolder = AppContext.holder;
                        Logger settingsLogger = AppSettings.logger;
                        DownloadTask task2 = DatabaseProvider.toTask(find);
                        DownloadManager2 downloadManager2 = downloadTaskManager.downloadManager;
                        // m3u8 tasks go to the controller's finishTask; every other task is added
                        // to the downloader queue.
                        if (task2.m3u8) {
                            DownloadManager2.LOG.info("start m3u8Url");
                            downloadManager2.controller.finishTask(task2);
                        } else {
                            downloadManager2.queue.addTask(task2);
                        }
                        // Download info is tracked only when hasLocalData is true, and here the
                        // duration bucket comes from tempFilePath.
                        if (find.hasLocalData()) {
                            String durationBucket2 = FormatUtils.getDurationBucket(find.tempFilePath);
                            AnalyticsTracker.getInstance().getClass();
                            String str3 = find.mimeType;
                            AnalyticsTracker.trackDownloadInfo(find.downloadedSegments, find.retryCount, str3, FormatUtils.getHost2(str3), durationBucket2);
                        }
                    }
                    downloadTaskManager.trackEvent("new_tasks");
                    PreferenceStore preferenceStore = AppSettings.prefs;
                    // The flag is written only on the first batch that inserts a task; later
                    // batches read true and return.
                    boolean z = preferenceStore.getBoolean(context, "has_ever_make_a_download", false);
                    if (!z) {
                        preferenceStore.putBoolean(context, "has_ever_make_a_download", true);
                        return;
                    }
                    return;
                }
                return;
            default:
                // The list is cast to ArrayList, and the tags are shown only when a TagView is
                // attached and the list is not empty.
                WebBrowserHomePresenter webBrowserHomePresenter = (WebBrowserHomePresenter) obj;
                ArrayList arrayList2 = (ArrayList) list;
                TagView tagView = (TagView) webBrowserHomePresenter.view;
                if (tagView != null && arrayList2.size() > 0) {
                    tagView.showTags(arrayList2);
                    return;
                }
                return;
        }
    }
}
