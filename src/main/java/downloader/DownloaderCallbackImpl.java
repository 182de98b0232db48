/*
 * Turns downloader callbacks for a task id into state changes on the downloading-task store and
 * dispatches the matching DatabaseProvider events. Most handlers first look the task up in
 * downloadNotifier.taskCache and only log and return when it is absent. Direct SQL updates on the
 * downloading_task table are mirrored into taskRepository.memoryCache while holding that cache's
 * monitor, and events are usually dispatched only when the write reported a change. A task found
 * paused (7) or pausing (6) when a start, queue, pre-processing or progress callback arrives is
 * paused again instead of advancing. onComplete moves a finished task into the downloaded-task
 * database and updates thumbnails, author icons, the media scanner, notifications and unread-task
 * preferences.
 */
package downloader;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;
import app.download.db.DownloadedTaskDao;
import app.download.db.DownloadingTaskDao;
import app.download.db.DownloadingTaskDaoCache;
import app.download.task2.DownloadTask;
import app.media.HostUtils;
import app.media.ImageSizeUtils;
import app.module.AppContext;
import app.module.Logger;
import app.prefs.PreferenceStore;
import text.PathJoiner;
import app.util2.DownloadOptionsCheck;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.MediaScanner;
import app.util2.ScreenUtils;

import com.ironsource.sdk.controller.m0_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.business.download.model.DownloadingTaskData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import notification.DailyNotificationConfig;

/**
 * Receives downloader callbacks, persists the resulting task state changes
 * and dispatches the matching {@link DatabaseProvider.Event}s.
 *
 * <p>Download completion is handled in {@link #onComplete(long)}: thumbnail and
 * author icon are saved, the task is inserted into the downloaded tasks
 * database, and the media scanner and unread list are updated.</p>
 */
public class DownloaderCallbackImpl implements MediaEventListener {

    public static final Logger logger = new Logger("DownloaderCallbackImpl");

    /**
     * Obtained from DownloadedTaskController.getInstance; onComplete inserts finished tasks
     * through its database.
     */
    public final DownloadedTaskController downloadedTaskStore;
    /**
     * Held as the application context and used for preferences, download paths, notifications and
     * the media scan.
     */
    public final Context appContext;
    /**
     * Supplies taskCache for task lookups, plus pauseTask, finishTask, setMoved and the dispatcher
     * that onProgress enqueues into.
     */
    public final DatabaseProvider downloadNotifier;
    /**
     * Performs state, progress, size and local-path updates; its dao is also used directly for
     * single-column writes, and its memoryCache holds the in-memory task copies those writes must
     * mirror.
     */
    public final DownloadingTaskDaoCache taskRepository;

    /**
     * @param context Application context used for cache and download path resolution.
     * @param downloadNotifier Coordinator for dispatching download events.
     * @param taskRepository Store of the downloading tasks.
     */
    public DownloaderCallbackImpl(Context context, DatabaseProvider downloadNotifier, DownloadingTaskDaoCache taskRepository) {
        appContext = context.getApplicationContext();
        this.taskRepository = taskRepository;
        new DownloadedTaskDao(context);
        this.downloadNotifier = downloadNotifier;
        downloadedTaskStore = DownloadedTaskController.getInstance(context);
    }

    /**
     * Moves the task to the post-processing state and stores the progress,
     * capped at 100.
     */
    public void updateProcessingProgress(int progress, long taskId) {
        logger.info("onPostProcessing, id: " + taskId + ". processingProgress: " + progress);
        // A missing task means the callback refers to an id the cache no longer holds, so nothing
        // is written or dispatched.
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // The state is written only when it differs, so repeated progress callbacks do not rewrite
        // it each time.
        if (task.schemaVersion != 12) {
            taskRepository.updateState(12, taskId);
        }
        // Only an upper bound is enforced, so 130 becomes 100 while a negative value is stored
        // unchanged.
        if (progress > 100) {
            progress = 100;
        }
        DownloadingTaskDao.LOG.info("updateProcessingProgress, id: " + taskId + ", processingProgress:" + progress);
        ContentValues values = new ContentValues();
        values.put("processing_progress", Integer.valueOf(progress));
        // The update matches on _id; a count of zero means no row exists for the id, and then
        // neither the caches nor listeners are touched.
        boolean updated = taskRepository.dao.helper.getWritableDatabase()
                .update("downloading_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0;
        if (updated) {
            // Reset cached state before updating the in-memory task
            taskRepository.cachedCount = -1;
            // Clearing cachedIds inside the repository lock keeps the reset from interleaving with
            // other code that synchronizes on the same lock.
            synchronized (taskRepository.lock) {
                taskRepository.cachedIds = null;
            }
            synchronized (taskRepository.memoryCache) {
                DownloadingTaskData cachedTask = taskRepository.memoryCache.getTask(taskId);
                if (cachedTask != null) {
                    // The cached task's lastModified field receives the clamped progress, so
                    // readers of the memory cache see the same value written to
                    // processing_progress.
                    cachedTask.lastModified = progress;
                }
            }
            // The event payload is the clamped progress, so listeners see at most 100.
            DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.PostProcessing, Integer.valueOf(progress));
        }
    }

    /**
     * Moves the task to the pre-processing state. A paused or pausing task is
     * paused again instead; audio tasks keep their state.
     */
    public void onPreProcessing(long taskId) {
        logger.info("onPreProcessing, id: " + taskId);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // A late callback for a task that is paused (7) or pausing (6) must not move it back into
        // an active state, so the pause is requested again.
        if (task.schemaVersion == 7 || task.schemaVersion == 6) {
            logger.info("onPreProcessing. Task already paused, pause again.  taskId: " + taskId);
            downloadNotifier.pauseTask(taskId);
        } else if (task.isVisible) {
            logger.info("Task data is audio, don't change state");
        } else {
            // State 3 is paired with the PreProcessing event, which is sent only when updateState
            // reports that it changed the row.
            if (taskRepository.updateState(3, taskId)) {
                DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.PreProcessing, null);
            }
        }
    }

    /**
     * Called when the downloader finishes all work for a task:
     * <ol>
     *   <li>Downloads and saves the video thumbnail.</li>
     *   <li>Downloads and saves the author icon.</li>
     *   <li>Reads image dimensions if the file is an image.</li>
     *   <li>Extracts video duration via {@link MediaMetadataRetriever}.</li>
     *   <li>Inserts the completed task into the downloaded-tasks database.</li>
     *   <li>Triggers a {@link MediaScanner} scan of the file.</li>
     *   <li>Removes the task from the downloading tasks and marks it unread.</li>
     * </ol>
     */
    @Override
    public void onComplete(long taskId) {
        String str;
        logger.info("onComplete. Id:" + taskId);
        Context context = appContext;
        // The key is suffixed with the task id, so task 42 clears the preference named
        // should_show_download_fail_notification42.
        AppSettings.prefs.remove(context, "should_show_download_fail_notification" + taskId);
        DownloadingTaskData downloadTask = downloadNotifier.taskCache.getTask(taskId);
        if (downloadTask == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // File.length returns 0 when the file does not exist, so a missing output file records a
        // size of 0 rather than failing.
        File taskFile = new File(downloadTask.fileName);
        long fileLength = taskFile.length();

        // Save thumbnail image
        if (!TextUtils.isEmpty(downloadTask.resourceUrl) && (
            downloadTask.resourceUrl.startsWith("http://")
                || downloadTask.resourceUrl.startsWith("https://")
                || downloadTask.resourceUrl.startsWith("file:///android_asset"))) {
                File thumbnailsDir = new File(DownloadPaths.getThumbnailDir(context));
                // The thumbnail is named from the downloading id and create time, e.g. task 42
                // created at 1000 gives 42_1000.
                File thumbnailFile = new File(thumbnailsDir, taskId + "_" + downloadTask.createTime);
                // Any earlier file with that name is deleted and the target is then prepared with
                // ensureEmpty before the copy.
                if (thumbnailFile.exists()) {
                    thumbnailFile.delete();
                }
                String resourceUrl = downloadTask.resourceUrl;
                String mimeType = downloadTask.mimeType;
                logger.info("saveThumbnailFile:" + resourceUrl);
                FileUtils2.ensureEmpty(thumbnailFile);
                HashMap<String, String> headers = new HashMap<>();
                // The task's mimeType field is sent as the referer header alongside the configured
                // user agent.
                headers.put("referer", mimeType);
                headers.put("user-agent", AppConfig.getUserAgent());
                // A null temp path means the download produced nothing, and the thumbnail file is
                // left as ensureEmpty prepared it.
                String tempDownloadFilePath = ScreenUtils.downloadToTemp(resourceUrl, headers);
                if (tempDownloadFilePath != null) {
                    try {
                        File tempDownloadFile = new File(tempDownloadFilePath);
                        FileUtils2.copyFile(tempDownloadFile, thumbnailFile);
                        logger.info("create thumbnail path " + thumbnailFile + ", tempDownloadFile: " + tempDownloadFilePath);
                    } catch (IOException e) {
                        // A failed copy is only logged; completion continues with the remaining
                        // steps.
                        logger.error((String) null, e);
                    }
                }
            }

            // Save author icon
            if (!TextUtils.isEmpty(downloadTask.tag) && (
                downloadTask.tag.startsWith("http://")
                || downloadTask.tag.startsWith("https://")
                || downloadTask.tag.startsWith("file:///android_asset"))) {
                // The author icon follows the same rules as the thumbnail but is driven by the tag
                // field and stored in a .author directory under the external root.
                String extRootDir = DownloadPaths.getExternalRootDir(context);
                str = File.separator;
                File file = new File(PathJoiner.join(
                    com.google.android.gms.ads.internal.util.client.a_2.b(extRootDir), str, ".author"));
                // mkdirs creates the .author directory and any missing parents on first use.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Uses the same taskId_createTime naming as the thumbnail, so each task has at
                // most one icon file.
                File file2 = new File(
                    PathJoiner.join(new StringBuilder(),
                        DownloadPaths.getExternalRootDir(context),
                        str,
                        ".author"),
                    taskId + "_" + downloadTask.createTime);
                if (file2.exists()) {
                    file2.delete();
                }
                String str2 = downloadTask.tag;
                String mimeType2 = downloadTask.mimeType;
                logger.info("saveAuthorIconFile:" + str2);
                FileUtils2.ensureEmpty(file2);
                HashMap<String, String> headers2 = new HashMap<>();
                headers2.put("referer", mimeType2);
                headers2.put("user-agent", AppConfig.getUserAgent());
                String downloadToTemp = ScreenUtils.downloadToTemp(str2, headers2);
                if (downloadToTemp != null) {
                    try {
                        File file3 = new File(downloadToTemp);
                        FileUtils2.copyFile(file3, file2);
                        logger.info("create author path " + file2 + ", tempDownloadFile: " + downloadToTemp);
                    } catch (IOException e2) {
                        logger.error((String) null, e2);
                    }
                }
            }
            // Set only when the metadata retriever yields a positive duration.
            String videoDuration = null;

            // Read image size
            int imageWidth = 0;
            int imageHeight = 0;
            // Width and height stay 0 unless localFilePath, which onMimeType fills with the mime
            // type, identifies an image and fileName is non-empty.
            if (DownloadOptionsCheck.isImage(downloadTask.localFilePath) && !TextUtils.isEmpty(downloadTask.fileName)) {
                ImageSizeUtils.ImageSize imageSize = ImageSizeUtils.readImageSize(downloadTask.fileName);
                imageWidth = imageSize.width;
                imageHeight = imageSize.height;
            }

            // Read video duration
            if (!TextUtils.isEmpty(downloadTask.tempFilePath) || !downloadTask.hasLocalData()) {
                // The duration is read only when tempFilePath is still empty and the task has
                // local data; otherwise str is cleared so the leftover separator value is not
                // stored later.
                str = null;
            } else {
                long videoDurationMs;
                // The retriever is released in the finally block even when reading fails, and any
                // error from release itself is ignored.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(downloadTask.fileName);
                    // parseLong throws when the duration metadata is missing, which lands in the
                    // catch and records -1.
                    videoDurationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (Exception e) {
                    HostUtils.log.error("Failed to get video duration. Path: " + downloadTask.fileName, null);
                    videoDurationMs = -1L;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // The milliseconds are truncated to seconds and one is added, e.g. 61500 ms gives
                // 61 + 1 = 62 seconds passed to formatClock; zero or -1 leaves no duration.
                if (videoDurationMs > 0L) {
                    videoDuration = FormatUtils.formatClock((videoDurationMs / 1000) + 1);
                }
                str = videoDuration;
            }
            // The task's downloadedBytes, priority and connectionCount fields are reused for the
            // on-disk length, image width and image height before they are copied below.
            downloadTask.downloadedBytes = fileLength;
            downloadTask.priority = imageWidth;
            downloadTask.connectionCount = imageHeight;
            // tempFilePath is overwritten only with a non-empty duration string, so an existing
            // value survives when no duration was read.
            if (!TextUtils.isEmpty(str)) {
                downloadTask.tempFilePath = str;
            }

            // Insert into downloaded tasks database
            DownloadedTaskData downloadedTaskData = new DownloadedTaskData();
            // The copy is not name-for-name: retryCount receives the image height, priority the
            // width, fileSize the on-disk length, referrer the mimeType field, mimeType the
            // resourceUrl, userAgent the extraJson field and extraJson the tag.
            downloadedTaskData.url = downloadTask.url;
            downloadedTaskData.contentLength = downloadTask.getLaterAlbumId();
            downloadedTaskData.tempFilePath = downloadTask.tempFilePath;
            downloadedTaskData.createTime = downloadTask.createTime;
            // The finish time is the current wall-clock time in milliseconds.
            downloadedTaskData.finishTime = System.currentTimeMillis();
            downloadedTaskData.retryCount = downloadTask.connectionCount;
            downloadedTaskData.priority = downloadTask.priority;
            downloadedTaskData.isRedirected = downloadTask.isRedirected;
            downloadedTaskData.filePath = downloadTask.fileName;
            downloadedTaskData.title = downloadTask.title;
            downloadedTaskData.localFilePath = downloadTask.localFilePath;
            downloadedTaskData.referrer = downloadTask.mimeType;
            downloadedTaskData.mimeType = downloadTask.resourceUrl;
            downloadedTaskData.fileSize = downloadTask.downloadedBytes;
            downloadedTaskData.connectionCount = downloadTask.retryCount;
            downloadedTaskData.cookies = downloadTask.cookies;
            downloadedTaskData.albumName = downloadTask.albumName;
            downloadedTaskData.segmentCount = downloadTask.downloadedSegments;
            downloadedTaskData.userAgent = downloadTask.extraJson;
            downloadedTaskData.errorCode = downloadTask.errorCode;
            downloadedTaskData.extraJson = downloadTask.tag;
            // insertTask returns the new downloaded-task id, which replaces taskId here; the
            // notification and unread list below use this id, not the downloading id.
            downloadedTaskData.taskId = downloadedTaskStore.database.insertTask(downloadedTaskData);
            DailyNotificationConfig.showDownloadResult(context, downloadedTaskData.taskId, downloadedTaskData.title);
            // The finished record is inserted before finishTask and the deletion, so the task
            // exists in the downloaded store by the time it leaves the downloading store.
            downloadNotifier.finishTask(taskId);

            // Trigger media scan
            MediaScanner.scanFile(context, downloadTask.fileName);

            // Remove from the downloading tasks and dispatch the completion event
            boolean removed = taskRepository.deleteTask(taskId);
            // The completion event is dispatched only when the downloading row was actually
            // deleted; the insert, notification and scan above have already happened either way.
            DatabaseProvider.Event onComplete = DatabaseProvider.Event.onComplete;
            if (removed) {
                DatabaseProvider.dispatch(taskId, onComplete, null);
            }

            // Add taskId to new_unread_task_list if not already present
            long downloadedTaskId = downloadedTaskData.taskId;
            // A read-modify-write of the stored id list that adds the new downloaded id once; an
            // id already present leaves the list unwritten.
            ArrayList<Long> newUnreadList = AppSettings.getIdList(context, "new_unread_task_list");
            if (!newUnreadList.contains(downloadedTaskId)) {
                AppSettings.logger.info("addUnreadTaskIntoNewUnreadTaskList, taskId:" + downloadedTaskId);
                newUnreadList.add(downloadedTaskId);
                AppSettings.setIdList(context, "new_unread_task_list", newUnreadList);
            }
            // Only tasks with local data bump the unchecked-completion counter (e.g. 2 becomes 3),
            // reset the completion-notification flag to 0 and post further work with the
            // downloaded record.
            if (downloadTask.hasLocalData()) {
                PreferenceStore preferenceHelper = AppSettings.prefs;
                int notCheckedCount = preferenceHelper.getInt(context, 0, "download_complete_not_checked_count");
                preferenceHelper.putInt(context, notCheckedCount + 1, "download_complete_not_checked_count");
                preferenceHelper.putLong(context, "should_show_download_complete_notification", 0L);
                AppContext.post(new m0_2(2, this, downloadedTaskData));
            }
    }

    /**
     * Called when the task is being cancelled. Moves the task to the stopping
     * state and dispatches {@link DatabaseProvider.Event#onStopping}.
     */
    @Override
    public final void cancelDownload(long taskId) {
        logger.info("onCancelling, id:" + taskId);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // Unlike most handlers, the stopping state (8) is written and onStopping dispatched
        // without checking whether updateState changed anything; a NotifyTask is then posted.
        taskRepository.updateState(8, taskId);
        DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onStopping, null);
        AppContext.post(new NotifyTask(this, taskId));
    }

    /**
     * Stores the temporary file path of the task.
     */
    @Override
    public final void onTempPath(long taskId, String tempPath) {
        // Only the task's existence in the cache is checked; the temp path is written even if it
        // equals the stored one.
        if (downloadNotifier.taskCache.getTask(taskId) == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("temp_file_path", tempPath);
        if (taskRepository.dao.helper.getWritableDatabase()
                .update("downloading_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (taskRepository.memoryCache) {
                DownloadingTaskData cachedTask = taskRepository.memoryCache.getTask(taskId);
                if (cachedTask != null) {
                    // The cached task's quality field is the one that mirrors the temp_file_path
                    // column.
                    cachedTask.quality = tempPath;
                }
            }
        }
    }

    /**
     * Called when the download fails. For error code 7 on a file outside the
     * primary storage, the local path is moved into the current download
     * directory before the error is stored and dispatched.
     */
    @Override
    public final void onError(int errorCode, long taskId) {
        logger.info("onError, id:" + taskId + ", errorCode:" + errorCode);
        DownloadingTaskDaoCache taskCache = downloadNotifier.taskCache;
        DownloadingTaskData task = taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // State 13 is the completed state, so an error arriving after completion is dropped
        // without changing anything.
        if (task.schemaVersion == 13) {
            logger.info("Already complete. Ignore");
            return;
        }
        String localFilePath = task.fileName;
        Context context = appContext;
        // For error code 7 on a path outside /storage/emulated/0, the file is re-rooted into the
        // download directory keeping its parent folder, e.g. /mnt/sd/Videos/a.mp4 with download
        // directory D becomes D/Videos/a.mp4.
        if (errorCode == 7 && localFilePath != null && !localFilePath.startsWith("/storage/emulated/0")) {
            File downloadDirFile = DownloadPaths.getDownloadDirFile(AppSettings.getDownloadLocation(context), context);
            File file = new File(localFilePath);
            File parentFile = file.getParentFile();
            // A path with no parent directory is left as it is, and the task is not marked as
            // moved.
            if (parentFile != null) {
                String fullPath = downloadDirFile.getAbsolutePath() + File.separator + parentFile.getName() + File.separator + file.getName();
                taskCache.updateLocalPath(task.taskId, fullPath);
                downloadNotifier.setMoved(task.taskId, true);
            }
        }
        // The moved path is kept even when a paused task (7) returns here; only state 7 is
        // checked, so a pausing task (6) still records the error.
        if (task.schemaVersion == 7) {
            logger.info("onError. Task already paused, pause again.  taskId: " + taskId);
            downloadNotifier.pauseTask(taskId);
            return;
        }
        // Without network, any error code is replaced by 5, logged as NetworkUnavailable, so
        // listeners see the connectivity cause.
        if (!ScreenUtils.isNetworkConnected(context)) {
            logger.info("Network not available, change error code to NetworkUnavailable");
            errorCode = 5;
        }
        // The error code is written only after the error state (10) is written, because of
        // short-circuiting, and the event goes out only when both writes succeed.
        if (taskRepository.updateState(10, taskId) && taskCache.updateErrorCode(errorCode, taskId)) {
            DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onError, errorCode);
        }
    }

    /**
     * Updates the local file path on the task.
     */
    @Override
    public final void onPathChanged(long taskId, String tag) {
        // No existence check is made; the value is passed straight to the repository as the new
        // local path.
        taskRepository.updateLocalPath(taskId, tag);
    }

    /**
     * Normalizes the reported mime type, stores it in localFilePath and dispatches
     * onMimeTypeAvailable when it changed.
     */
    @Override
    public final void onMimeType(long taskId, @Nullable String status) {
        logger.info("onMimeTypeAvailable, id:" + taskId + ", mimeType:" + status);
        // A null mime type is rejected before the task lookup, so nothing is written.
        if (status == null) {
            logger.info("MimeType is null");
            return;
        }
        // application/mp4 (exact match) and binary/octet-stream (any case) are both stored as
        // video/mp4.
        if (status.equals("application/mp4")) {
            status = "video/mp4";
        }
        if (status.equalsIgnoreCase("binary/octet-stream")) {
            status = "video/mp4";
        }
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // Nothing is written when the normalized type equals the stored one or the task is an
        // audio task; otherwise the taskCache object is updated before the database write.
        if (!status.equals(task.localFilePath) && !task.isVisible) {
            task.localFilePath = status;
            DownloadingTaskDao.LOG.info("updateMimeType, id: " + taskId + ", mimeType:" + status);
            ContentValues values = new ContentValues();
            values.put("mime_type", status);
            boolean updated = taskRepository.dao.helper.getWritableDatabase()
                    .update("downloading_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0;
            if (updated) {
                synchronized (taskRepository.memoryCache) {
                    DownloadingTaskData cachedTask = taskRepository.memoryCache.getTask(taskId);
                    if (cachedTask != null) {
                        cachedTask.localFilePath = status;
                    }
                }
                // Listeners receive the normalized mime type, not the raw value reported by the
                // downloader.
                DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onMimeTypeAvailable, status);
            }
        }
    }

    /**
     * Stores whether the task is an audio task.
     */
    public final void setAudio(long taskId, boolean isAudio) {
        // No existence check is made; the is_audio column is written directly and mirrored into
        // isVisible, which other handlers read as the audio flag.
        ContentValues values = new ContentValues();
        values.put("is_audio", Boolean.valueOf(isAudio));
        if (taskRepository.dao.helper.getWritableDatabase()
                .update("downloading_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (taskRepository.memoryCache) {
                DownloadingTaskData task = taskRepository.memoryCache.getTask(taskId);
                if (task != null) {
                    task.isVisible = isAudio;
                }
            }
        }
    }

    /**
     * Moves the task into the downloading state (4) with a Start event, subject to the same pause
     * and audio gates as onPreProcessing.
     */
    @Override
    public final void onStarted(long taskId) {
        logger.info("onStartDownload, id:" + taskId);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        if (task.schemaVersion == 7 || task.schemaVersion == 6) {
            logger.info("onStartDownload. Task already paused, pause again.  taskId: " + taskId);
            downloadNotifier.pauseTask(taskId);
        } else if (task.isVisible) {
            logger.info("Task data is audio, don't change state");
        } else {
            if (taskRepository.updateState(4, taskId)) {
                DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.Start, null);
            }
        }
    }

    /**
     * Called when the total content size is known. Stores a changed total size
     * and lowers the downloaded size if it exceeds the new total.
     */
    @Override
    public final void onTotalSize(long taskId, long totalBytes) {
        logger.info("onTotalSizeAvailable, id:" + taskId + ", totalSize:" + totalBytes);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // The cached downloadedBytes field is compared with the new total; an equal value skips
        // both writes and events.
        if (task.downloadedBytes != totalBytes) {
            boolean totalSizeUpdated = taskRepository.updateTotalSize(taskId, totalBytes);
            if (totalSizeUpdated) {
                DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onTotalSizeAvailable, totalBytes);
            }
            // The cached totalBytes field is lowered to the new total when it is larger, e.g. 500
            // with a new total of 400 stores 400 in downloaded_size.
            boolean previousTotalSmaller = task.totalBytes > totalBytes;
            if (previousTotalSmaller) {
                ContentValues values = new ContentValues();
                values.put("downloaded_size", Long.valueOf(totalBytes));
                boolean downloadedSizeUpdated = taskRepository.dao.helper.getWritableDatabase()
                        .update("downloading_task", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0;
                if (downloadedSizeUpdated) {
                    synchronized (taskRepository.memoryCache) {
                        DownloadingTaskData cachedTask = taskRepository.memoryCache.getTask(taskId);
                        if (cachedTask != null) {
                            cachedTask.totalBytes = totalBytes;
                        }
                    }
                    // The ProgressChange payload here is the new total, which is also the lowered
                    // downloaded size.
                    DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.ProgressChange, totalBytes);
                }
            }
        }
    }

    /**
     * Records a progress sample after making sure the task is in the downloading state (4), and
     * dispatches ProgressChange.
     */
    @Override
    public void onProgress(long taskId, long totalBytes, long downloadedBytes, long downloadSpeed, long lastUpdate) {
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // A paused or pausing task is paused again and the sample is discarded.
        if (task.schemaVersion == 7 || task.schemaVersion == 6) {
            logger.info("onProgressUpdate. Task already paused, pause again.  taskId: " + taskId);
            downloadNotifier.pauseTask(taskId);
            return;
        }
        // A task in the error state (10) is rebuilt as a DownloadTask and enqueued on the
        // dispatcher instead of recording the sample.
        if (task.schemaVersion == 10) {
            logger.info("onProgressUpdate. Task is error, pause again.  taskId: " + taskId);
            DownloadTask downloadTask = DatabaseProvider.toDownloadTask(task);
            downloadNotifier.dispatcher.enqueue(downloadTask);
            return;
        }
        // A task not yet in state 4 is moved there first; if that write fails, the sample is
        // dropped.
        if (task.schemaVersion != 4 && !taskRepository.updateState(4, task.taskId)) {
            return;
        }
        // Negative speeds are clamped, e.g. -1 becomes 0; positive values pass through.
        if (downloadSpeed < 0L) {
            downloadSpeed = 0L;
        }
        // The total size is written only after the progress write succeeded, and the event, whose
        // payload is lastUpdate, needs both.
        boolean updated = taskRepository.updateProgress(taskId, downloadedBytes, downloadSpeed, lastUpdate);
        if (updated) {
            updated = taskRepository.updateTotalSize(taskId, totalBytes);
        }
        if (updated) {
            DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.ProgressChange, lastUpdate);
            logger.info("onProgressUpdate, " + lastUpdate + ", taskId: " + taskId);
        }
    }

    /**
     * Called when the task has been cancelled. Moves the task to the stopped
     * state and dispatches {@link DatabaseProvider.Event#onStopped}.
     */
    @Override
    public final void onCancelled(long taskId) {
        logger.info("onCancelled, id:" + taskId);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // The stopped state (9) is written and onStopped dispatched regardless of the update
        // result, then a CompleteTask is posted.
        taskRepository.updateState(9, taskId);
        DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onStopped, null);
        AppContext.post(new CompleteTask(this, taskId));
    }

    /**
     * Moves the task to pausing (6) unless it is already complete, pausing or paused, then posts a
     * DispatchTask.
     */
    @Override
    public final void pauseTask(long taskId) {
        logger.info("onPausing, id:" + taskId);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Cannot find task data of task id:" + taskId);
            return;
        }
        if (task.schemaVersion == 13) {
            logger.info("Already complete. Ignore");
            return;
        }
        if (task.schemaVersion == 6) {
            logger.info("Already pausing. Ignore");
            return;
        }
        if (task.schemaVersion == 7) {
            logger.info("Already paused. Ignore");
            return;
        }
        // onPausing is dispatched only when the state changed, but the DispatchTask is posted in
        // both cases.
        if (taskRepository.updateState(6, taskId)) {
            DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onPausing, null);
        }
        AppContext.post(new DispatchTask(this, taskId, 0));
    }

    /**
     * Moves the task into the queued state, unless it is paused or pausing
     * (paused again) or an audio task (left unchanged).
     */
    @Override
    public final void onQueued(long taskId) {
        logger.info("onInQueue, id: " + taskId);
        DownloadingTaskData task = downloadNotifier.taskCache.getTask(taskId);
        if (task == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        // The same paused/pausing and audio gates apply as for the other start-side callbacks;
        // otherwise state 2 is written with an InQueue event.
        if (task.schemaVersion == 7 || task.schemaVersion == 6) {
            logger.info("onInQueue. Task already paused, pause again.  taskId: " + taskId);
            downloadNotifier.pauseTask(taskId);
        } else if (task.isVisible) {
            logger.info("Task data is audio, don't change state");
        } else {
            if (taskRepository.updateState(2, taskId)) {
                DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.InQueue, null);
            }
        }
    }

    /**
     * Records the paused state (7) unless the task already completed, then posts a
     * DelayedDispatch.
     */
    @Override
    public final void onPaused(long taskId) {
        logger.info("onPaused, id:" + taskId);
        DownloadingTaskData info = downloadNotifier.taskCache.getTask(taskId);
        if (info == null) {
            logger.info("Task data " + taskId + " is missing");
            return;
        }
        if (info.schemaVersion == 13) {
            logger.info("Already complete. Ignore onPaused callback. Id: " + taskId);
            return;
        }
        // onPaused is dispatched only when the state changed, while the DelayedDispatch is posted
        // either way.
        if (taskRepository.updateState(7, taskId)) {
            DatabaseProvider.dispatch(taskId, DatabaseProvider.Event.onPaused, null);
        }
        AppContext.post(new DelayedDispatch(this, taskId, 0));
    }
}
