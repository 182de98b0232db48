/*
 * Fronts DownloadingTaskDao with an in-memory registry of DownloadingTaskData so repeated reads by
 * id can be served without a query. Each write goes to the database first and is mirrored onto the
 * cached object only when a row changed and the task is already cached; writes never load a task
 * into the cache. deleteTask and updateState also reset cachedCount and cachedIds after a
 * successful write.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;

import app.download2.DownloadTaskRegistry;
import app.media2.DownloadStateMapper;
import app.module.Logger;

import com.drasavik.main.business.download.model.DownloadingTaskData;

public final class DownloadingTaskDaoCache {
    public static final Logger LOG = new Logger("DownloadingTaskDaoCache");
    /**
     * Its tasks map holds cached objects by id and its orderedTasks list records insertion order
     * for eviction; this class touches both only while synchronized on the registry.
     */
    public final DownloadTaskRegistry memoryCache;
    public final DownloadingTaskDao dao;
    /**
     * cachedCount starts at -1 and cachedIds at null, and deleteTask and updateState set them back
     * to these values; cachedIds is reset while holding lock.
     */
    public volatile int cachedCount = -1;
    public volatile long[] cachedIds = null;
    public final Object lock = new Object();

    public DownloadingTaskDaoCache(Context context) {
        this.memoryCache = new DownloadTaskRegistry();
        this.dao = new DownloadingTaskDao(context);
    }

    /**
     * Checks the cache under its lock, then queries the database without holding it so disk reads
     * do not block other threads, then checks again because another thread may have cached the
     * same task meanwhile; in that case the cached entry wins and the fresh object is dropped.
     * Missing tasks are not cached, so each lookup of an absent id reaches the database.
     */
    public DownloadingTaskData getTask(long taskId) {
        synchronized (memoryCache) {
            if (memoryCache.tasks.containsKey(taskId)) {
                LOG.debug("get, id: " + taskId +
                        ", from cache: " + true);
                return memoryCache.getTask(taskId);
            }
        }
        DownloadingTaskData taskData = dao.getTask(taskId);
        if (taskData != null) {
            synchronized (memoryCache) {
                long id = taskData.taskId;
                if (memoryCache.tasks.containsKey(id)) {
                    return memoryCache.getTask(id);
                }
                // 缓存已满时移除最早加入的任务
                if (memoryCache.orderedTasks.size() == memoryCache.maxSize) {
                    Long oldestId = (Long) memoryCache.orderedTasks.remove(0);
                    memoryCache.tasks.remove(oldestId);
                }
                memoryCache.tasks.put(id, taskData);
                memoryCache.orderedTasks.add(Long.valueOf(id));
            }
            LOG.debug("get, id: " + taskId +
                    ", from cache: " + false);
        }
        return taskData;
    }

    /**
     * Returns false when getTask finds the task neither cached nor on disk; dao.getTask then
     * checks the database directly, since a cached object can outlive its row. The cache entry is
     * dropped only after the row is really deleted, so a failed delete leaves the cache and
     * counters unchanged.
     */
    public boolean deleteTask(long taskId) {
        // 如果任务已经删除则返回 false
        DownloadingTaskData download2Data = getTask(taskId);
        if (download2Data == null) {
            return false;
        }

        LOG.debug("delete");

        boolean diskDeleted = false;
        if (dao.getTask(taskId) != null) {
            DownloadingTaskDao.LOG.debug("delete");
            if (dao.helper.getWritableDatabase().delete("downloading_task", "_id=?",
                    new String[]{String.valueOf(taskId)}) > 0) {
                diskDeleted = true;
            }
        }
        if (diskDeleted) {
            cachedCount = -1;
            synchronized (lock) {
                cachedIds = null;
            }
            synchronized (memoryCache) {
                memoryCache.tasks.remove(Long.valueOf(taskId));
                // Passing a Long selects remove(Object), so the id is removed by value rather than
                // treated as a list index.
                memoryCache.orderedTasks.remove(Long.valueOf(taskId));
            }
        }

        return diskDeleted;
    }

    /**
     * The database receives the state mapped by toExternalState, while the cached object receives
     * the unmapped value.
     */
    public boolean updateState(int state, long taskId) {
        DownloadingTaskDao.LOG.debug("updateState, id: " + taskId + ", downloadState:"
                + DownloadStateMapper.stateName(state));
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(DownloadStateMapper.toExternalState(state)));
        boolean res = dao.updateTask(taskId, values);
        if (res) {
            cachedCount = -1;
            synchronized (lock) {
                cachedIds = null;
            }
            synchronized (memoryCache) {
                DownloadingTaskData taskData = memoryCache.getTask(taskId);
                if (taskData != null) {
                    taskData.schemaVersion = state;
                }
            }
        }
        return res;
    }

    /**
     * Leaves cachedCount and cachedIds as they are, unlike updateState.
     */
    public boolean updateErrorCode(int errorCode, long taskId) {
        DownloadingTaskDao.LOG.debug("updateErrorCode, id: " + taskId + ", errorCode:" + errorCode);
        ContentValues values = new ContentValues();
        values.put("error_code", Integer.valueOf(errorCode));
        boolean res = dao.updateTask(taskId, values);
        if (res) {
            synchronized (memoryCache) {
                DownloadingTaskData download2Data = memoryCache.getTask(taskId);
                if (download2Data != null) {
                    download2Data.state = errorCode;
                }
            }
        }
        return res;
    }

    public boolean updateTotalSize(long taskId, long fileTotalSize) {
        DownloadingTaskDao.LOG.debug("updateTotalSize, id: " + taskId + ", totalSize:" + fileTotalSize);
        ContentValues values = new ContentValues();
        values.put("total_size", Long.valueOf(fileTotalSize));
        boolean res = dao.updateTask(taskId, values);
        if (res) {
            synchronized (memoryCache) {
                DownloadingTaskData download2Data = memoryCache.getTask(taskId);
                if (download2Data != null) {
                    download2Data.downloadedBytes = fileTotalSize;
                }
            }
        }
        return res;
    }

    /**
     * Calls the database directly rather than dao.updateTask, so a full-storage error propagates
     * instead of being logged, and the outcome is not returned.
     */
    public void updateLocalPath(long taskId, String tempFileName) {
        ContentValues values = new ContentValues();
        values.put("local_path", tempFileName);
        if (dao.helper.getWritableDatabase().update("downloading_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (memoryCache) {
                DownloadingTaskData download2Data = memoryCache.getTask(taskId);
                if (download2Data != null) {
                    download2Data.fileName = tempFileName;
                }
            }
        }
    }

    public void updateAlbumId(long taskId, long albumId) {
        ContentValues values = new ContentValues();
        values.put("album_id", Long.valueOf(albumId));
        if (dao.helper.getWritableDatabase().update("downloading_task", values, "_id=?",
                new String[]{String.valueOf(taskId)}) > 0) {
            synchronized (memoryCache) {
                DownloadingTaskData download2Data = memoryCache.getTask(taskId);
                if (download2Data != null) {
                    download2Data.contentLength = albumId;
                }
            }
        }
    }

    /**
     * Writes the three columns in one update so they change together on disk; the cached copy is
     * touched only if that update succeeded.
     */
    public boolean updateProgress(long taskId, long totalBytes, long speedBps, long lastUpdateTs) {
        ContentValues values = new ContentValues();
        values.put("downloaded_size", Long.valueOf(totalBytes));
        values.put("speed", Long.valueOf(speedBps));
        values.put("download_percentage", Long.valueOf(lastUpdateTs));
        boolean res = dao.updateTask(taskId, values);
        if (res) {
            synchronized (memoryCache) {
                DownloadingTaskData download2Data = memoryCache.getTask(taskId);
                if (download2Data != null) {
                    download2Data.totalBytes = totalBytes;
                    download2Data.startTime = speedBps;
                    download2Data.lastUpdate = lastUpdateTs;
                }
            }
        }
        return res;
    }
}
