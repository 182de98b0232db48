/*
 * Wraps the downloaded_task table for listing, moving, renaming, opening and deleting downloaded
 * files, and keeps album data in step. Reads build a DownloadedTaskDao query whose sort order
 * comes from the album when one is found and from the app-wide setting otherwise. Most writes go
 * straight to the DAO's SQLiteOpenHelper by _id. After tasks move or are opened, refreshAlbumStats
 * and updateAlbumHighlight recompute the album's cover task, row count and highlight flag through
 * AlbumController. One instance is shared through getInstance.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.controller.AlbumController;
import app.controller.AppSettings;
import app.download.db.DownloadedTaskDao;
import app.download.task2.FileTypeFilter;
import app.module.Logger;
import app.videodb.ItemCounter;

import download.cursor.DownloadedTaskCursor;

import model.FilterState;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.eventbus.EventBus;

public final class DownloadedTaskController {

    public static final Logger LOG = new Logger("DownloadedTaskController");

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile app.download.DownloadedTaskController INSTANCE = null;

    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public final Context context;

    /**
     * DAO for the downloaded_task table. Its helper is also used directly for single-row updates
     * and deletes.
     */
    public final DownloadedTaskDao database;
    /** The same store under the name some tasks read it by. */
    public final DownloadedTaskDao taskStore;

    /**
     * Only the application context is stored, but the DAO is built from the context passed in.
     */
    public DownloadedTaskController(Context context) {
        this.context = context.getApplicationContext();
        this.database = new DownloadedTaskDao(context);
        this.taskStore = this.database;
    }

    /**
     * Creates the instance once with the application context. Later calls return it whatever
     * context they pass.
     */
    public static app.download.DownloadedTaskController getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (app.download.DownloadedTaskController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new app.download.DownloadedTaskController(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Missing tasks are skipped silently; the row with this _id and its file at local_path are deleted.
     */
    public final void deleteTask(long taskId) {
        DownloadedTaskDao dao = database;
        // The row is read first because its file path is still needed after the row is deleted.
        DownloadedTaskData task = dao.getTask(taskId);
        if (task == null) {
            return;
        }

        DownloadedTaskDao.LOG.info("delete");

        dao.helper.getWritableDatabase().delete(
                "downloaded_task",
                "_id=?",
                new String[]{String.valueOf(taskId)}
        );
        // The result of File.delete is not checked, so a file that cannot be removed stays on disk
        // while its row is gone.
        new File(task.filePath).delete();
    }

    /**
     * Returns a cursor over the tasks of the given album, which the caller must close. An albumId
     * of 0 or below skips the album lookup and uses the app-wide sort type.
     */
    public final DownloadedTaskCursor getTask(long albumId) {
        DownloadedTaskDao.DownloadedTaskQuery downloadedTaskQuery = new DownloadedTaskDao.DownloadedTaskQuery();
        downloadedTaskQuery.albumId = albumId;
        Context context = this.context;
        Album album = null;
        if (albumId > 0L) {
            AlbumController ctrl = AlbumController.getInstance(context);
            album = ctrl.getAlbum(albumId);
        }
        if (album != null) {
            downloadedTaskQuery.sortOrder = album.sortType;
        } else {
            downloadedTaskQuery.sortOrder = AppSettings.getSortType(context);
        }
        final DownloadedTaskCursor ret = database.queryTasks(downloadedTaskQuery);
        return ret;
    }

    /**
     * Uses the same album-based sort choice as getTask, plus a file type filter. An album id that
     * matches no album falls back to the app-wide sort.
     */
    public final DownloadedTaskCursor queryTasks(FileTypeFilter taskType, long albumId) {
        Context context = this.context;
        DownloadedTaskDao.DownloadedTaskQuery downloadedTaskQuery = new DownloadedTaskDao.DownloadedTaskQuery();
        Album album = null;
        if (albumId > 0L) {
            AlbumController ctrl = AlbumController.getInstance(context);
            album = ctrl.getAlbum(albumId);
        }
        if (album != null) {
            downloadedTaskQuery.sortOrder = album.sortType;
        } else {
            downloadedTaskQuery.sortOrder = AppSettings.getSortType(context);
        }
        downloadedTaskQuery.typeFilter = taskType;
        downloadedTaskQuery.albumId = albumId;
        return database.queryTasks(downloadedTaskQuery);
    }

    /**
     * A null filter leaves the name and source list null and the type and opened filters at the
     * query's defaults, so only the app-wide sort applies.
     */
    public final DownloadedTaskCursor queryTasksByFilter(FilterState taskFilter) {
        DownloadedTaskDao.DownloadedTaskQuery downloadedTaskQuery = new DownloadedTaskDao.DownloadedTaskQuery();
        String name = taskFilter == null ? null : taskFilter.fileName;
        downloadedTaskQuery.name = name;

        downloadedTaskQuery.webUrls = taskFilter != null ? taskFilter.sources : null;
        Context context = this.context;
        downloadedTaskQuery.sortOrder = AppSettings.getSortType(context);
        if (taskFilter != null) {
            FilterState.FileType tp = taskFilter.fileType;
            // Any FileType other than the four listed leaves typeFilter at its default.
            if (tp == FilterState.FileType.Video) {
                downloadedTaskQuery.typeFilter = FileTypeFilter.Video;
            } else if (tp == FilterState.FileType.Image) {
                downloadedTaskQuery.typeFilter = FileTypeFilter.Image;
            } else if (tp == FilterState.FileType.All){
                downloadedTaskQuery.typeFilter = FileTypeFilter.All;
            } else if (tp == FilterState.FileType.Other){
                downloadedTaskQuery.typeFilter = FileTypeFilter.Others;
            }
            FilterState.CheckStatus readState = taskFilter.checkStatus;
            // Read maps to 1, Unread to 0, and any other check status to -1 in openedState.
            if (readState == FilterState.CheckStatus.Read) {
                downloadedTaskQuery.openedState = 1;
            } else if (readState == FilterState.CheckStatus.Unread) {
                downloadedTaskQuery.openedState = 0;
            } else {
                downloadedTaskQuery.openedState = -1;
            }
        }
        DownloadedTaskCursor downloadedTaskCursor = database.queryTasks(downloadedTaskQuery);
        return downloadedTaskCursor;
    }

    /**
     * Returns the id of the first row in the album's sort order, or 0 when the album has no tasks.
     */
    public final long getLatestTaskId(long albumId) {
        long latestTaskId = 0L;

        DownloadedTaskCursor cursor = getTask(albumId);
        try {
            if (cursor.moveToFirst()) {
                latestTaskId = cursor.getId();
            }
        } catch (Throwable error) {
            try {
                cursor.close();
            } catch (Throwable th) {
                error.addSuppressed(th);
            }
            throw error;
        }
        cursor.close();
        return latestTaskId;
    }

    /**
     * Does nothing for ids of 0 or below or for unknown albums. A null albumId throws
     * NullPointerException when unboxed.
     */
    public final void refreshAlbumStats(Long albumId) {
        int childfileCount = 0;
        if (albumId > 0L) {
            Context context = this.context;
            AlbumController ctrl = AlbumController.getInstance(context);
            Album fetchedAlbum = ctrl.getAlbum(albumId);
            if (fetchedAlbum == null) return;

            // The cover becomes the first task in the album's sort order, or 0 once the album is
            // empty. It is written only when it differs from the stored cover.
            long latestTaskId = getLatestTaskId(fetchedAlbum.id);
            if (fetchedAlbum.coverTaskId != latestTaskId) {
                AlbumController ctrlLNew = AlbumController.getInstance(context);
                ctrlLNew.setCoverTaskId(fetchedAlbum.id, latestTaskId);
            }
            updateAlbumHighlight(fetchedAlbum);
            long albumId_ = (long)albumId;
            if (albumId_ > 0L) {
                Cursor cursor = null;
                SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();
                String string = albumId_ > 0L ? "album_id=?" : null;

                String[] array = new String[albumId_ > 0L ? 1 : 0];
                if (albumId_ > 0L) {
                    array[0] = String.valueOf(albumId_);
                }

                try {
                    // Counts every row in the album, opened or not, and stores the result as the
                    // album's child file count.
                    cursor = readableDatabase.query("downloaded_task", new String[]{"COUNT(_id) AS download_task_count"}, string, array, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        childfileCount = cursor.getInt(0);
                    }
                } catch (Throwable thc) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw thc;
                }
                if (cursor != null) {
                    cursor.close();
                }
                AlbumController ctrlx = AlbumController.getInstance(context);
                ctrlx.setChildFileCount(childfileCount, albumId_);
            }
        }
    }

    /**
     * Only a highlighted album can change here. Its highlight is cleared once no unopened task
     * remains, and this method never sets it back to true.
     */
    public final void updateAlbumHighlight(Album album) {
        if (album.highlight) {
            long albumId = album.id;
            Context context = this.context;
            ItemCounter counter = database;
            String[] args = new String[1];
            args[0] = String.valueOf(albumId);

            // Unopened tasks left in the album
            int cnt = counter.countRows("downloaded_task", "album_id=? AND opened=0 ", args);

            if (cnt == 0) {
                LOG.info("Update album highlight to false, album id: " + album.id);
                AlbumController.getInstance(context).setHighlight(album.id, false);
            }
        }
    }

    /**
     * Every id is moved, even ids with no row. The distinct positive contentLength values of the
     * rows that exist are each passed once to refreshAlbumStats, and the target album is refreshed
     * last.
     */
    public final void moveTasksToAlbum(long[] taskIds, long albumId) {
        HashSet<Long> hashSet = new HashSet<Long>();
        for (long taskId : taskIds) {
            DownloadedTaskData downloadedTaskData = database.getTask(taskId);
            if (downloadedTaskData != null && downloadedTaskData.contentLength > 0L) {
                hashSet.add(downloadedTaskData.contentLength);
            }
            database.updateAlbumId(taskId, albumId);
        }
        for (Long id : hashSet) {
            this.refreshAlbumStats(id);
        }
        this.refreshAlbumStats(albumId);
    }

    /**
     * Moves every task without reading it first, then refreshes both albums. An old id of 0 or
     * below makes the first refresh do nothing.
     */
    public final void updateTasksAlbum(long[] taskIds, long oldAlbumId, long newAlbumId) {
        for(long taskId : taskIds) {
            database.updateAlbumId(taskId, newAlbumId);
        }
        this.refreshAlbumStats(oldAlbumId);
        this.refreshAlbumStats(newAlbumId);
    }

    /**
     * Private tasks and unknown ids are left untouched. Otherwise the row is marked opened, the id
     * is removed from the stored unread list, and an Opened event is posted.
     */
    public final void markOpened(long taskId) {
        LOG.info("updateAlreadyOpened, task id: " + taskId);

        DownloadedTaskDao dao = database;
        DownloadedTaskData task = dao.getTask(taskId);
        if (task == null) return;

        boolean isPrivate = task.isPrivate;
        if (isPrivate) return;

        ContentValues values = new ContentValues();
        values.put("opened", 1);
        dao.helper.getWritableDatabase().update(
                "downloaded_task",
                values,
                "_id=?",
                new String[]{String.valueOf(taskId)}
        );
        Context context = this.context;
        ArrayList<Long> idList = AppSettings.getIdList(context, "new_unread_task_list");

        // The stored list is rewritten only when it actually contained the id.
        if (idList.contains(taskId)) {
            AppSettings.logger.info("removeTaskIdFromNewUnreadTaskListIfNeeded, taskId:" + taskId);
            idList.remove(Long.valueOf(taskId));
            AppSettings.setIdList(context, "new_unread_task_list", idList);
        }
        EventBus.getDefault().post(new DatabaseProvider.DownloadTaskEvent(taskId, DatabaseProvider.Event.Opened, null));

        // A contentLength of 0 or below ends the method here. Otherwise that value is looked up
        // with getAlbum, and a found album's highlight is rechecked.
        boolean isPrivateX = task.contentLength > 0L;
        if (!isPrivateX) return;

        Context context2 = this.context;
        AlbumController albumController = AlbumController.getInstance(context2);
        long contentLength = task.contentLength;
        Album album = albumController.getAlbum(contentLength);
        if (album == null) return;

        LOG.info("Update album highlight to false, album id: " + album.id);
        updateAlbumHighlight(album);
    }

    /**
     * An unknown id updates no rows. Only the stored path changes; no file is moved here.
     */
    public final void updateLocalPath(long taskId, String name) {
        DownloadedTaskDao dao = database;
        ContentValues values = new ContentValues();
        values.put("local_path", name);
        dao.helper.getWritableDatabase().update(
                "downloaded_task",
                values,
                "_id=?",
                new String[]{String.valueOf(taskId)}
        );
    }

    public final void updateName(long taskId, String name) {
        DownloadedTaskDao dao = database;
        ContentValues values = new ContentValues();
        values.put("name", name);
        dao.helper.getWritableDatabase().update(
                "downloaded_task",
                values,
                "_id=?",
                new String[]{String.valueOf(taskId)}
        );
    }

    /**
     * Reads the first row whose path and name both match the old values, then rewrites that one
     * row by its id. Other matching rows keep the old values, and no match changes nothing.
     */
    public final void updateLocalPathAndName(String oldPath, String oldName, String newPath, String newName) {
        DownloadedTaskDao dao = database;
        SQLiteOpenHelper sqLiteOpenHelperA = dao.helper;
        Cursor cursor = null;
        DownloadedTaskData data = null;
        try {
            cursor = sqLiteOpenHelperA.getReadableDatabase().query(
                    "downloaded_task",
                    null,
                    "local_path = ? AND name = ? ",
                    new String[]{oldPath, oldName},
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                data = new DownloadedTaskCursor(cursor).getDownloadedTaskData();
            }
        } catch (Throwable cursorClose) {
            if (cursor != null) {
                cursor.close();
            }
            throw cursorClose;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (data != null) {
            ContentValues values = new ContentValues();
            values.put("name", newName);
            values.put("local_path", newPath);
            sqLiteOpenHelperA.getWritableDatabase().update(
                    "downloaded_task",
                    values,
                    "_id=?",
                    new String[]{String.valueOf(data.taskId)}
            );
        }
    }

    /**
     * RemoveTasksRunnable passes this to the runnable it posts once deletion and album refresh are
     * done.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Value type read by TaskPriorityComparator, which compares priority first and then taskId.
     */
    public static final class SortKey {
        public int priority = 0;
        public long taskId = 0;
    }
}
