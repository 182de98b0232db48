/*
 * Keeps process-wide image pre-download state around one DownloadEngine. downloadsByGroup maps a
 * group key (the request's referrerUrl) to TaskInfo entries keyed by request URL, and the engine
 * listener updates those entries as downloads progress. groupInfos holds one FileSegment per
 * group; cancelDownload decrements it and its value is posted over EventBus as a GroupCount.
 * switchDownload makes a group current in the engine and submits the requests queued for that
 * group.
 */
package app.download;

import android.content.Context;

import app.config.AppConfig;
import app.download.task2.FileSegment;
import app.download.task2.TaskInfo;
import app.download3.DownloadEngine;
import app.download3.DownloadEngine.DownloadRequest;
import app.eventbus.EventBus;
import app.module.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide holder of image pre-download state: per-group task maps, plus a per-group
 * FileSegment whose length serves as the not-yet-downloaded count and offset as the fetched count.
 */
public final class ImagePreDownloadController {
    public static final Logger logger;
    public static final int maxPendingCount;
    public static final int maxTaskCount;
    /**
     * volatile, so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile ImagePreDownloadController instance;
    /**
     * The outer map is keyed by group (referrerUrl) and the inner map by request URL. Both are
     * concurrent, so engine callbacks on other threads can read and write without extra locking.
     */
    public final ConcurrentHashMap<String, ConcurrentHashMap<String, TaskInfo>> downloadsByGroup = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, FileSegment> groupInfos = new ConcurrentHashMap<>();
    public final DownloadEngine downloadEngine;

    public ImagePreDownloadController(Context ctx) {
        // Only the application context is passed on to the engine, so the singleton never holds a
        // reference to an activity context.
        ctx = ctx.getApplicationContext();
        downloadEngine = new DownloadEngine(ctx);
        downloadEngine.listener = new DownloadEngine.Listener() {
            @Override
            public final void onDownloadStart(DownloadRequest task) {
                if (AppConfig.debug) {
                    logger.info("onDownloadStart, url: " + task.url);
                }
                getDownloadInfo(task.referrerUrl, task.url);
            }

            @Override
            public final void onDownloadProgress(DownloadRequest task, long getRange, String eTag) {
                ConcurrentHashMap<String, TaskInfo> infos = downloadsByGroup.get(task.referrerUrl);
                if (infos != null) {
                    TaskInfo info = infos.get(task.url);
                    if (info != null) {
                        // A null eTag or a range of 0 or less leaves the stored value as it is, so
                        // a later callback without them does not wipe earlier data. For example,
                        // progress of 4096 followed by 0 keeps downloadedBytes at 4096.
                        if (eTag != null) {
                            info.cookie = eTag;
                        }
                        if (getRange > 0L) {
                            info.downloadedBytes = getRange;
                        }
                    }
                }
            }
        };
    }

    /**
     * Removes the request from its group's task map and decrements that group's FileSegment
     * length, then posts the count looked up under the segment's filePath. A group with no
     * FileSegment is only removed from the map, and nothing is posted.
     */
    public static void cancelDownload(final ImagePreDownloadController preDownloadController, final DownloadRequest task) {
        final ConcurrentHashMap<String, TaskInfo> concurrentHashMap = preDownloadController.downloadsByGroup.get(task.referrerUrl);
        if (concurrentHashMap != null) {
            concurrentHashMap.remove(task.url);
        }
        final FileSegment fileSegment = preDownloadController.groupInfos.get(task.referrerUrl);
        if (fileSegment != null) {
            // length-- is not atomic, so it runs under the segment's lock; two concurrent cancels
            // on a count of 3 give 1, not 2.
            synchronized (fileSegment) {
                fileSegment.length--;
            }
            preDownloadController.notifyNotDownloadedCount(fileSegment.filePath);
            final StringBuilder stringBuilder = new StringBuilder("cancelDownload, notDownloadedCount--, notDownloadedCount = ");
            stringBuilder.append(fileSegment.length);
            logger.info(stringBuilder.toString());
        }
    }

    /**
     * Double-checked creation: the unsynchronized read serves every call after the first. The
     * second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ImagePreDownloadController getInstance(final Context context) {
        if (ImagePreDownloadController.instance == null) {
            synchronized (VideoPreDownloadController.class) {
                if (ImagePreDownloadController.instance == null) {
                    ImagePreDownloadController.instance = new ImagePreDownloadController(context.getApplicationContext());
                }
            }
        }
        return ImagePreDownloadController.instance;
    }

    /**
     * Returns null when either key is null, when the group is unknown, or when the task is not in
     * the group.
     */
    public final TaskInfo getDownloadInfo(final String groupKey, final String taskKey) {
        if (groupKey != null) {
            if (taskKey != null) {
                final ConcurrentHashMap<String, TaskInfo> concurrentHashMap = this.downloadsByGroup.get(groupKey);
                if (concurrentHashMap == null) {
                    return null;
                }
                return concurrentHashMap.get(taskKey);
            }
        }
        return null;
    }

    public final void notifyNotDownloadedCount(final String groupKey) {
        final FileSegment fileSegment = this.groupInfos.get(groupKey);
        // A group without a FileSegment is reported with a count of 0.
        EventBus.getDefault().post(new GroupCount(groupKey, (fileSegment == null) ? 0 : fileSegment.length));
    }

    public final void switchDownload(final String s) {
        DownloadEngine engine = downloadEngine;
        if (AppConfig.debug) {
            DownloadEngine.LOG.info("switchDownload:" + s);
        }
        engine.currentReferrerUrl = s;
        // The pendingTasks lock is held for the whole drain, so any other code that locks
        // pendingTasks waits until this group's list has been submitted and removed.
        synchronized (engine.pendingTasks) {
            List<DownloadRequest> tasks = engine.pendingTasks.get(s);
            if (tasks != null) {
                // Resume every task that was queued for this group
                for (DownloadRequest task : tasks) {
                    if (AppConfig.debug) {
                        DownloadEngine.LOG.info("submit download:" + task.url);
                    }
                    // A submit that throws, such as a rejected execution, is reported to the
                    // engine as ERROR_RESUME_FAILED, and the loop goes on with the next request.
                    try {
                        engine.executor.submit(engine.new DownloadTask(task));
                    } catch (Exception e) {
                        DownloadEngine.LOG.info("Resume downalod failed");
                        engine.onDownloadFailed(task, DownloadEngine.ERROR_RESUME_FAILED);
                    }
                }
                // The group's queue is removed after the loop whatever each submit's outcome, so a
                // request that failed to submit is not retried by a later switch to the same
                // group.
                engine.pendingTasks.remove(s);
            }
        }
    }

    static {
        logger = new Logger("ImagePreDownloadController");
        maxTaskCount = 100;
        maxPendingCount = 100;
    }

    public static final class DownloadKey
    {
        public final String groupKey;
        public final String taskKey;

        public DownloadKey(final String groupKey, final String taskKey) {
            this.groupKey = groupKey;
            this.taskKey = taskKey;
        }
    }

    /**
     * Event carrying a group's not-downloaded count, posted through EventBus.
     */
    public static final class GroupCount
    {
        public final String groupKey;
        public final int count;

        public GroupCount(final String groupKey, final int count) {
            this.groupKey = groupKey;
            this.count = count;
        }
    }

    /** A page's images have all been fetched or dropped. */
    public static final class RefreshEvent {}

    /** An image of the page (referrerUrl) has been fetched. */
    public static final class ImageUrlUpdate {
        public final String referrerUrl;
        public final String imageUrl;

        public ImageUrlUpdate(String referrerUrl, String imageUrl) {
            this.referrerUrl = referrerUrl;
            this.imageUrl = imageUrl;
        }
    }
}
