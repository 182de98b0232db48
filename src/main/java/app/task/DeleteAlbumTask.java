/*
 * Deletes downloaded-task records, either for a whole album or for a given id list. In album mode
 * it first reads the album's task ids from a cursor and finally deletes the album row.
 * runInBackground deletes the tasks one at a time and publishes the 1-based count after each.
 * onTaskStart, onProgressUpdate and onTaskComplete report the start size, progress and final count
 * to AlbumDeleteListener.
 */
package app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.controller.AlbumController;
import app.download.DownloadedTaskController;
import app.eventbus.EventBus;
import app.module.Logger;

import com.drasavik.main.model.Album;

import download.cursor.DownloadedTaskCursor;

public final class DeleteAlbumTask extends BackgroundAsyncTask {

    static {
        Logger.getLogger(DeleteAlbumTask.class);
    }

    /**
     * Set only by the album constructor; the id-list path never reads it because album is null
     * there.
     */
    public AlbumController albumManager;
    public AlbumDeleteListener listener;
    public final DownloadedTaskController taskDao;

    public Album album;
    public long[] taskIds;

    public DeleteAlbumTask(Context context, Album album) {
        this.album = album;
        this.taskDao = DownloadedTaskController.getInstance(context);
        this.albumManager = AlbumController.getInstance(context);
    }

    public DeleteAlbumTask(Context context, long[] jArr) {
        this.taskIds = jArr;
        this.taskDao = DownloadedTaskController.getInstance(context);
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        DownloadedTaskController downloadedTaskController = this.taskDao;
        Album album = this.album;
        if (album != null) {
            // Reads the album's tasks by album id, as CopyDownloadsTask does.
            DownloadedTaskCursor task = downloadedTaskController.getTask(album.id);
            try {
                // A do-while is used because moveToFirst has already positioned the cursor on the
                // first row; the loop ends when moveToNext returns false. An empty cursor leaves
                // taskIds unset.
                if (task.moveToFirst()) {
                    this.taskIds = new long[task.getCount()];
                    int i = 0;
                    do {
                        this.taskIds[i] = task.getId();
                        i++;
                    } while (task.moveToNext());
                }
            } catch (Throwable th) {
                try {
                    task.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            task.close();
        }
        // Null or empty ids skip deletion. Otherwise, with three ids the progress values published
        // are 1, 2 and 3.
        if (this.taskIds != null && this.taskIds.length > 0) {
            for (int i = 0; i < this.taskIds.length; i++) {
                downloadedTaskController.deleteTask(this.taskIds[i]);
                Integer[] numArr = new Integer[]{Integer.valueOf(i + 1)};
                publishProgress(numArr);
            }
        }
        if (album != null) {
            AlbumController albumController = this.albumManager;
            long j = album.id;
            SQLiteDatabase writableDatabase = albumController.albumStore.helper.getWritableDatabase();
            String[] strArr = new String[]{String.valueOf(j)};
            // Deletes the album row bound by id and posts AlbumUpdatedEvent only when at least one
            // row was removed.
            if (writableDatabase.delete("album", "_id = ?", strArr) > 0) {
                EventBus eventBus = EventBus.getDefault();
                AlbumController.AlbumUpdatedEvent albumUpdatedEvent = new AlbumController.AlbumUpdatedEvent();
                eventBus.post(albumUpdatedEvent);
            }
        }
        return null;
    }

    @Override
    public final void onTaskComplete(Object obj) {
        Void voidR = (Void) obj;
        AlbumDeleteListener albumDeleteListener = this.listener;
        if (albumDeleteListener != null) {
            // Reports the number of ids processed, or 0 when there were none.
            if (this.taskIds != null && this.taskIds.length > 0) {
                albumDeleteListener.onFinish(this.taskIds.length);
                return;
            }
            albumDeleteListener.onFinish(0);
        }
    }

    @Override
    public final void onTaskStart() {
        AlbumDeleteListener albumDeleteListener = this.listener;
        if (albumDeleteListener != null) {
            Album album = this.album;
            if (album != null) {
                // Album mode starts with the album object's childCount, while progress and finish
                // use the number of ids looked up.
                albumDeleteListener.onStart(album.childCount);
                return;
            }
            // Id-list mode starts with the length of the given array.
            albumDeleteListener.onStart(this.taskIds.length);
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        super.onProgressUpdate(numArr);
        AlbumDeleteListener albumDeleteListener = this.listener;
        if (albumDeleteListener != null) {
            // Passes the number deleted so far and the total number of ids.
            albumDeleteListener.onProgress(numArr[0].intValue(), this.taskIds.length);
        }
    }

    public interface AlbumDeleteListener {

        void onFinish(int i);

        void onProgress(int i, int i2);

        void onStart(int i);
    }
}
