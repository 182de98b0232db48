package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.accelerate.AccelerateTrialManager;
import app.controller.DownloadPaths;
import app.download.db.DownloadingTaskDao;
import app.download.db.DownloadingTaskDaoCache;
import app.download.task2.DownloadTask;
import app.download.task2.TaskDetail;
import app.download3.DownloadManager2;
import app.eventbus.EventBus;
import app.module.Logger;
import app.util2.FileUtils2;

import analytics.Analytics;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadingTaskData;

import downloader.SpeedLimitCallback;
import downloader.TrackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads in progress: their rows in the downloading_task table (through
 * DownloadingTaskDaoCache), the engine that runs them (DownloadManager2, whose callbacks
 * SpeedLimitCallback turns into row updates) and the events (DownloadTaskEvent on the EventBus)
 * that tell the screens what changed. Row states: 1 queued, 4 downloading, 6 pausing, 7 paused,
 * 8 stopping, 10 failed, 12 post-processing, 13 complete.
 */
public final class DatabaseProvider {
    public static final Logger LOG = new Logger("DatabaseProvider");
    public static final Logger logger = LOG;
    private static volatile DatabaseProvider instance;

    /** What happened to a task. */
    public enum Event {
        Create, InQueue, Start, PreProcessing, ProgressChange, onTotalSizeAvailable, onMimeTypeAvailable,
        PostProcessing, onPausing, onPaused, onStopping, onStopped, onComplete, onError, Opened, Delete
    }

    /** Posted on the EventBus for each change of a download task. */
    public static final class DownloadTaskEvent {
        public final long taskId;
        public final Event type;
        public final Object value;

        public DownloadTaskEvent(long taskId, Event type, Object value) {
            this.taskId = taskId;
            this.type = type;
            this.value = value;
        }
    }

    /** Posted when a finished download joins an album. */
    public static final class DownloadedTaskEvent {
        public final long taskId;

        public DownloadedTaskEvent(long taskId) {
            this.taskId = taskId;
        }
    }

    /** Hears that a task was finished. */
    public interface Listener {
        void onFinished();
    }

    /**
     * Starts a task on the engine: m3u8 playlists through the controller, files through the queue;
     * the speed is limited unless acceleration (licence or free trial) is on.
     */
    public final class Dispatcher {
        public void enqueue(DownloadTask task) {
            speedLimitCallback.speedLimitEnabled = !AccelerateTrialManager.getInstance().freeTrialState.isActive();
            if (task.m3u8) {
                downloadManager.controller.finishTask(task);
            } else {
                downloadManager.queue.addTask(task);
            }
        }
    }

    public final Context context;
    public final DownloadingTaskDaoCache taskCache;
    public final DownloadingTaskDaoCache taskStore;
    public final DownloadingTaskDao taskDao;
    public final DownloadingTaskDao database;
    public final DownloadingTaskDao taskDatabase;
    public final DownloadingTaskDao downloadingDao;
    public final DownloadingTaskDao downloadingTaskDao;
    /** Runs the task operations one after another. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final DownloadManager2 downloadManager = new DownloadManager2();
    public final Dispatcher dispatcher = new Dispatcher();
    public final SpeedLimitCallback speedLimitCallback;

    private DatabaseProvider(Context context) {
        this.context = context.getApplicationContext();
        taskCache = new DownloadingTaskDaoCache(this.context);
        taskStore = taskCache;
        taskDao = taskCache.dao;
        database = taskDao;
        taskDatabase = taskDao;
        downloadingDao = taskDao;
        downloadingTaskDao = taskDao;
        speedLimitCallback = new SpeedLimitCallback(this.context, this, taskCache);
        downloadManager.queue.listener = speedLimitCallback;
        downloadManager.controller.callback = speedLimitCallback;
    }

    public static DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseProvider.class) {
                if (instance == null) {
                    instance = new DatabaseProvider(context);
                }
            }
        }
        return instance;
    }

    public static DatabaseProvider get(Context context) {
        return getInstance(context);
    }

    // Events

    /** Tells every subscriber of DownloadTaskEvent about the change. */
    public static void dispatch(long taskId, Event type, Object value) {
        EventBus.getDefault().post(new DownloadTaskEvent(taskId, type, value));
    }

    public static void dispatchAction(long taskId, Event type, Object value) {
        dispatch(taskId, type, value);
    }

    public static void notifyTaskChanged(long taskId, Event type, Object value) {
        dispatch(taskId, type, value);
    }

    /** A change to the list as a whole (a refresh after start, say), for the screens that show it. */
    public void notifyTasksChanged(String reason) {
        LOG.info("notifyTasksChanged: " + reason);
        dispatch(-1L, Event.ProgressChange, reason);
    }

    public void trackEvent(String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", String.valueOf(countTasks()));
        Analytics.getInstance().logEvent(name, params);
    }

    // Tasks

    /** The engine's view of a task row. */
    public static DownloadTask toDownloadTask(DownloadingTaskData data) {
        // DownloadingTaskData holds each column under the field DownloadingTaskCursor reads it
        // into: web_url in mimeType, mime_type in localFilePath, request_header in albumName,
        // referer_list_str in cookies, extra in extraJson, is_m3u8 in isAutoRetry, is_audio in
        // isVisible.
        DownloadTask task = new DownloadTask();
        task.taskId = data.taskId;
        task.id = data.taskId;
        task.url = data.url;
        task.audioUrl = data.referrer;
        task.webUrl = data.mimeType;
        task.thumbnailUrl = data.resourceUrl;
        task.mimeType = data.localFilePath;
        task.filePath = data.fileName;
        task.destPath = data.fileName;
        task.referer = data.mimeType;
        task.cookie = data.extraJson;
        task.headersJson = data.albumName;
        task.assistHttpHeads = data.albumName;
        task.referers = data.cookies;
        task.referCandidateList = data.cookies;
        task.itemsJson = data.cookies;
        task.m3u8 = data.isAutoRetry
                || (data.url != null && data.url.toLowerCase(Locale.ROOT).contains(".m3u8"));
        task.isM3u8 = task.m3u8;
        task.isAudio = data.isVisible;
        return task;
    }

    public static DownloadTask toTask(DownloadingTaskData data) {
        return toDownloadTask(data);
    }

    /**
     * Adds a row for the entry, queued; its id, or -1 when the row could not be written. The
     * producers (SaveDownloadResultsTask, CopyFilesRunnable, the browser's image download) hold
     * the file name in title, the MIME type in thumbnailUrl, the size in createTime, the duration
     * in sourceSite, the quality in retryCount, the source app in status, the headers in cookies,
     * the referers in referrer, the cover in albumName and "m3u8" in mimeType or format. Without
     * a local path the file goes to the download folder for its type.
     */
    public long insert(DownloadEntryData entry) {
        String localPath = entry.filePath;
        if (TextUtils.isEmpty(localPath)) {
            String name = TextUtils.isEmpty(entry.title) ? String.valueOf(System.currentTimeMillis()) : entry.title;
            localPath = FileUtils2.resolveUnique(new File(DownloadPaths.getSavePath(context, entry.thumbnailUrl)
                    + FileUtils2.sanitizeFileName(name))).getAbsolutePath();
        }
        ContentValues values = new ContentValues();
        values.put("url", entry.url);
        values.put("audio_url", entry.audioUrl);
        values.put("web_url", entry.pageUrl);
        values.put("name", entry.title);
        values.put("local_path", localPath);
        values.put("pre_download_path", entry.tempPath);
        values.put("thumbnail_url", entry.albumName);
        values.put("mime_type", entry.thumbnailUrl);
        values.put("quality", entry.retryCount);
        values.put("request_header", entry.cookies != null ? entry.cookies : entry.headers);
        values.put("referer_list_str", entry.referrer);
        values.put("source", entry.connectionCount);
        values.put("media_source_type", entry.status);
        values.put("locked", entry.isPrivate ? 1 : 0);
        values.put("author_name", entry.quality);
        values.put("author_icon_url", entry.coverUrl);
        values.put("total_size", entry.createTime);
        values.put("duration", entry.sourceSite);
        values.put("extra", entry.extra);
        values.put("is_m3u8", "m3u8".equalsIgnoreCase(entry.mimeType) || "m3u8".equalsIgnoreCase(entry.format) ? 1 : 0);
        values.put("state", 1);
        values.put("begin_time", System.currentTimeMillis());
        long id = taskDao.helper.getWritableDatabase().insert("downloading_task", null, values);
        if (id > 0) {
            taskCache.cachedCount = -1;
            synchronized (taskCache.lock) {
                taskCache.cachedIds = null;
            }
            dispatch(id, Event.Create, null);
        }
        return id;
    }

    public long insertEntry(DownloadEntryData entry) {
        return insert(entry);
    }

    /** Adds the entries and starts their downloads, on the task executor. */
    public void insertAll(List<DownloadEntryData> entries) {
        executor.execute(new TaskBatchRunnable(this, entries, 0));
        com.drasavik.main.business.download.service.DownloadService.start(context, "add_tasks");
    }

    /** Copies files the user shared into the download folder, each recorded as a download. */
    public void importTasks(ArrayList<TaskDetail> tasks, int mode, boolean overwrite, TrackListener listener) {
        executor.execute(new CopyFilesRunnable(this, tasks, DownloadPaths.getTimestampDir(context), listener, overwrite, mode));
    }

    /** The number of downloads not yet finished. */
    public int countTasks() {
        return getTasks().size();
    }

    public int getTaskCount() {
        return countTasks();
    }

    public int getDownloadingCount() {
        return countTasks();
    }

    /** The rows of all tasks not yet finished. */
    public List<DownloadingTaskData> getTasks() {
        List<DownloadingTaskData> tasks = new ArrayList<>();
        DownloadingTaskDao.DownloadingTaskQuery query = new DownloadingTaskDao.DownloadingTaskQuery();
        query.albumId = -1L;
        download.cursor.DownloadingTaskCursor cursor = taskDao.queryTasks(query);
        try {
            while (cursor.moveToNext()) {
                tasks.add(cursor.getDownloadingTaskData());
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /** Asks the engine to pause the task; the engine reports back when it has. */
    public void pauseTask(long taskId) {
        DownloadingTaskData data = taskCache.getTask(taskId);
        if (data != null) {
            downloadManager.pauseTask(toDownloadTask(data));
        }
    }

    /** Starts the task again where it stopped. */
    public void requestTaskInfo(long taskId, Listener listener) {
        DownloadingTaskData data = taskCache.getTask(taskId);
        if (data == null) {
            return;
        }
        taskCache.updateState(1, taskId);
        dispatch(taskId, Event.InQueue, null);
        dispatcher.enqueue(toDownloadTask(data));
        com.drasavik.main.business.download.service.DownloadService.start(context, "resume_task");
        if (listener != null) {
            listener.onFinished();
        }
    }

    /** A task the engine no longer runs: it ends paused. */
    public void stopTask(long taskId) {
        if (taskCache.updateState(7, taskId)) {
            dispatch(taskId, Event.onStopped, null);
        }
    }

    /**
     * A task whose row says it runs while the engine does not run it (the app was stopped) is
     * set paused, so it can be resumed; the screens hear of it when notify is set.
     */
    public void refreshTask(long taskId, boolean notify) {
        DownloadingTaskData data = taskCache.getTask(taskId);
        if (data == null || downloadManager.isTaskActive(taskId)) {
            return;
        }
        int state = data.schemaVersion;
        if ((state == 1 || state == 2 || state == 3 || state == 4 || state == 12) && taskCache.updateState(7, taskId) && notify) {
            dispatch(taskId, Event.onPaused, null);
        }
    }

    /**
     * The engine is done with the task (its row already moved to the downloaded list): the
     * engine's record of it goes. The completion callback calls this, so it must not call back.
     */
    public void finishTask(long taskId) {
        finish(taskId, false);
    }

    public void finish(long taskId, boolean notify) {
        downloadManager.controller.taskMap.remove(taskId);
        if (notify) {
            dispatch(taskId, Event.onComplete, null);
        }
    }

    /** Marks the task's file as moved out of the download folder (or back). */
    public void setMoved(long taskId, boolean moved) {
        ContentValues values = new ContentValues();
        values.put("source", moved ? 1 : 0);
        taskDao.updateTask(taskId, values);
    }

    /** Drops what is kept for a deleted task. */
    public void clearRecord(long taskId) {
        taskCache.deleteTask(taskId);
        downloadManager.controller.taskMap.remove(taskId);
    }

    /** The name a content uri's provider gives its file, or null. */
    public static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LOG.error("getDisplayName " + uri, e);
        }
        return null;
    }
}
