/*
 * Copies downloaded files, chosen by explicit task ids or by album, into the public download
 * directory. When the album exists, the files go into a subfolder named after the album's
 * sanitized name. runInBackground reads the task ids from a cursor if none were given. It copies
 * each file with a DownloadProgressAdapter that posts [index, scaled bytes, file size] and counts
 * successes and failures. onTaskStart, onProgressUpdate and onTaskComplete pass these to
 * CopyTaskListener; this class has no delete call for the sources.
 */
package app.task;

import android.content.Context;

import app.controller.AlbumController;
import app.controller.DownloadPaths;
import app.download.DownloadedTaskController;
import app.module.Logger;
import app.util2.FileUtils2;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.model.Album;

import download.cursor.DownloadedTaskCursor;

import java.io.File;
import java.io.IOException;

public final class CopyDownloadsTask extends BackgroundAsyncTask {

    public static final Logger LOG = Logger.getLogger(CopyDownloadsTask.class);
    /**
     * Set only by the album constructor; with the id-list constructor it stays 0 and no album
     * folder is used.
     */
    public long albumId;
    public final AlbumController albumManager;
    public CopyTaskListener listener;
    /**
     * Sent to onStart in place of a count when the task ids are not yet known.
     */
    public int mode;
    public final DownloadedTaskController taskDao;
    public int failCount;
    public int successCount;
    /**
     * Null in album mode until runInBackground fills it from the cursor.
     */
    public long[] taskIds = null;

    public interface CopyTaskListener {
        void onFinish(int i, int i2, int i3);

        void onProgress(float f, float f2, float f3, int i);

        void onStart(int i);
    }

    /**
     * Id-list mode: albumId stays 0, so the files land directly in the download directory.
     */
    public CopyDownloadsTask(Context context, long[] jArr) {
        this.taskDao = DownloadedTaskController.getInstance(context);
        this.albumManager = AlbumController.getInstance(context);
        this.taskIds = jArr;
    }

    /**
     * Album mode: taskIds stays null, so runInBackground looks the tasks up by album id.
     */
    public CopyDownloadsTask(Context context, int i, long j) {
        this.taskDao = DownloadedTaskController.getInstance(context);
        this.albumManager = AlbumController.getInstance(context);
        this.albumId = j;
        this.mode = i;
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        Album album;
        long[] jArr = this.taskIds;
        long j = this.albumId;
        int i = 0;
        DownloadedTaskController downloadedTaskController;
        // The ids are read only when none were given; an empty cursor leaves taskIds null, and
        // nothing is copied.
        if (jArr == null) {
            downloadedTaskController = this.taskDao;
            DownloadedTaskCursor task = downloadedTaskController.getTask(j);
            try {
                if (task.moveToFirst()) {
                    // Sized from the row count and filled by walking the rows in order, starting
                    // from the row moveToFirst positioned on.
                    this.taskIds = new long[task.getCount()];
                    for (int i2 = 0; i2 < this.taskIds.length; i2++) {
                        this.taskIds[i2] = task.getDownloadedTaskData().taskId;
                        task.moveToNext();
                    }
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
        downloadedTaskController = this.taskDao;
        if (this.taskIds != null) {
            for (int i3 = i; i3 < this.taskIds.length; i3++) {
                DownloadedTaskData task2 = downloadedTaskController.database.getTask(this.taskIds[i3]);
                // A missing record or a missing local file counts as one failure, and the loop
                // moves on.
                if (task2 == null) {
                    LOG.error("Failed to get download task from task id: " + this.taskIds[i3], (Throwable) null);
                    this.failCount++;
                } else {
                    File file = new File(task2.filePath);
                    if (!file.exists()) {
                        LOG.error("Local file doesn't exist: " + file.getAbsolutePath(), null);
                        this.failCount++;
                    } else {
                        String absolutePath = null;
                        // The album folder is used only when albumId is positive and the album is
                        // found; e.g. album "Trips" and file a.mp4 give <download dir>/<sanitized
                        // Trips>/a.mp4. Otherwise the path falls back to <download dir>/a.mp4.
                        if (j > 0 && (album = this.albumManager.getAlbum(j)) != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(DownloadPaths.getPublicDownloadDir());
                            sb.append(File.separator);
                            sb.append(FileUtils2.sanitizeName(album.name));
                            sb.append(File.separator);
                            sb.append(file.getName());
                            absolutePath = sb.toString();
                        }
                        if (absolutePath == null) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(DownloadPaths.getPublicDownloadDir());
                            sb2.append(File.separator);
                            sb2.append(file.getName());
                            absolutePath = sb2.toString();
                        }
                        File file2 = new File(absolutePath);
                        // Parent folders are created first so that an album subfolder exists
                        // before the copy.
                        FileUtils2.createParentDirs(file2);
                        // An existing target is replaced by the name FileUtils2.uniqueFile
                        // returns.
                        if (file2.exists()) {
                            file2 = FileUtils2.uniqueFile(file2);
                        }
                        try {
                            // The adapter gets the loop index and the file length as floats; its
                            // isCancelled passes the task's state through to the copy.
                            FileUtils2.copyFile(file, file2, false, new DownloadProgressAdapter(this, (float) i3, (float) file.length()));
                            // A copy that returns after cancellation counts as neither a success
                            // nor a failure.
                            if (!isCancelled()) {
                                this.successCount++;
                            }
                        } catch (IOException e) {
                            LOG.error( (String) null, (Throwable) e);
                            this.failCount++;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onTaskComplete(Object obj) {
        Void voidR = (Void) obj;
        if (this.listener != null) {
            long[] jArr = this.taskIds;
            // The third figure is the number of ids, or 0 when none were ever found.
            this.listener.onFinish(this.successCount, this.failCount, jArr == null ? 0 : jArr.length);
        }
    }

    @Override
    public final void onTaskStart() {
        if (this.listener != null) {
            long[] jArr = this.taskIds;
            if (jArr == null) {
                // Before the background step in album mode, no ids exist yet, so mode is reported
                // instead of a count.
                this.listener.onStart(this.mode);
            } else {
                this.listener.onStart(jArr.length);
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Float[] fArr = (Float[]) objArr;
        super.onProgressUpdate(fArr);
        if (this.listener != null) {
            // The count comes from taskIds, which is always set by the time a copy posts progress.
            this.listener.onProgress(fArr[0].floatValue(), fArr[1].floatValue(), fArr[2].floatValue(), this.taskIds.length);
        }
    }
}
