package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.controller.DownloadPaths;
import app.download.db.DownloadingTaskDao;
import app.download.db.DownloadingTaskDaoCache;
import app.download.task2.DownloadTask;
import app.download.task2.TaskDetail;
import app.download3.DownloadManager2;
import app.eventbus.EventBus;
import app.module.Logger;

import analytics.Analytics;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadingTaskData;

import downloader.SpeedLimitCallback;
import downloader.TrackListener;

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

    /** Starts a task on the engine: m3u8 playlists through the controller, files through the queue. */
    public final class Dispatcher {
        public void enqueue(DownloadTask task) {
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
        DownloadTask task = new DownloadTask();
        task.taskId = data.taskId;
        task.id = data.taskId;
        task.url = data.url;
        task.mimeType = data.mimeType;
        task.filePath = data.fileName;
        task.destPath = data.fileName;
        task.referer = data.referrer;
        task.cookie = data.cookies;
        task.userAgent = data.userAgent;
        task.headersJson = data.headers;
        task.assistHttpHeads = data.headers;
        task.itemsJson = data.extraJson;
        task.m3u8 = "m3u8".equalsIgnoreCase(data.format)
                || (data.url != null && data.url.toLowerCase(Locale.ROOT).contains(".m3u8"));
        task.isM3u8 = task.m3u8;
        task.isAudio = data.mimeType != null && data.mimeType.startsWith("audio/");
        task.downloading = task.m3u8;
        return task;
    }

    public static DownloadTask toTask(DownloadingTaskData data) {
        return toDownloadTask(data);
    }

    /** Adds a row for the entry, queued; its id, or -1 when the row could not be written. */
    public long insert(DownloadEntryData entry) {
        ContentValues values = new ContentValues();
        values.put("url", entry.url);
        values.put("audio_url", entry.audioUrl);
        values.put("web_url", entry.sourceUrl);
        values.put("name", entry.title);
        values.put("local_path", entry.fileName);
        values.put("pre_download_path", entry.filePath);
        values.put("thumbnail_url", entry.thumbnailUrl);
        values.put("mime_type", entry.mimeType);
        values.put("quality", entry.quality);
        values.put("request_header", entry.headers);
        values.put("width", entry.width);
        values.put("height", entry.height);
        values.put("total_size", entry.fileSize);
        values.put("duration", entry.duration);
        values.put("extra", entry.extraJson);
        values.put("is_m3u8", "m3u8".equalsIgnoreCase(entry.format) ? 1 : 0);
        values.put("state", 1);
        values.put("begin_time", entry.createTime > 0 ? entry.createTime : System.currentTimeMillis());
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

    public void insertAll(List<DownloadEntryData> entries) {
        for (DownloadEntryData entry : entries) {
            insert(entry);
        }
    }

    /** Copies files the user shared into the download folder, each recorded as a download. */
    public void importTasks(ArrayList<TaskDetail> tasks, int mode, boolean overwrite, TrackListener listener) {
        executor.execute(new CopyFilesRunnable(this, tasks, DownloadPaths.getTimestampDir(context), listener, overwrite, mode));
    }

    /** The number of downloads not yet finished. */
    public int countTasks() {
        return taskDao.countTasks(null, -1L);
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

    /** The task finished on the engine: its row moves to the downloaded list. */
    public void finishTask(long taskId) {
        finish(taskId, false);
    }

    public void finish(long taskId, boolean notify) {
        speedLimitCallback.onComplete(taskId);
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
