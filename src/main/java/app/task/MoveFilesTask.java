/*
 * Moves downloaded files, picked by task id, into a destination folder. A file is moved only when
 * it and the destination lie on opposite sides of the /storage/emulated/0 prefix. runInBackground
 * collects the qualifying files and sums their sizes. It then copies each file with a
 * MoveProgressAdapter, rescans it, updates its task record and deletes the source.
 * TransferListener receives a count at start, byte progress per file, and final counts with a
 * state of 0 or 1 depending on where the destination lies.
 */
package app.task;

import android.content.Context;

import app.download.DownloadedTaskController;
import app.module.AppContext;
import app.module.Logger;
import app.util2.FileUtils2;
import app.util2.MediaScanner;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import media.seek.LogMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class MoveFilesTask extends BackgroundAsyncTask {

    public static final Logger LOG = Logger.getLogger(MoveFilesTask.class);
    public int failCount;
    /**
     * Set to the number of ids in onTaskStart, then replaced in runInBackground by the number of
     * files that qualify; onProgress and onDone use the later value.
     */
    public long fileCount;
    public TransferListener listener;
    public final DownloadedTaskController taskDao;
    public int successCount;
    public final File destDir;
    public final long[] taskIds;

    /**
     * The third argument is not stored.
     */
    public MoveFilesTask(Context context, long[] jArr, File file, File file2) {
        this.destDir = file2;
        this.taskIds = jArr;
        this.taskDao = DownloadedTaskController.getInstance(context);
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        ArrayList arrayList = new ArrayList();
        long[] jArr = this.taskIds;
        int length = jArr.length;
        int i = 0;
        DownloadedTaskController downloadedTaskController;
        File file;
        // The loop reloads taskDao and destDir on every pass, so both hold their values after the
        // break for the copy phase below.
        while (true) {
            downloadedTaskController = this.taskDao;
            file = this.destDir;
            if (i >= length) {
                break;
            }
            DownloadedTaskData task = downloadedTaskController.database.getTask(jArr[i]);
            if (task != null) {
                String str = task.filePath;
                File file2 = new File(str);
                // With the destination under the prefix, only files outside it are kept, and the
                // reverse; e.g. destination /storage/emulated/0/Movies keeps /mnt/other/x.mp4 and
                // skips /storage/emulated/0/Download/y.mp4.
                if (file.getAbsolutePath().startsWith("/storage/emulated/0") ? !str.startsWith("/storage/emulated/0") : str.startsWith("/storage/emulated/0")) {
                    // Ids with no record, and files not on disk, are dropped without counting as
                    // failures.
                    if (file2.exists()) {
                        arrayList.add(file2);
                    }
                }
            }
            i++;
        }
        this.fileCount = (long) arrayList.size();
        // Nothing qualified, so the task stops before copying.
        if (arrayList.size() == 0) {
            LOG.error( "No files need to be transfer", (Throwable) null);
            return null;
        }
        // Total bytes of all qualifying files, the denominator for progress.
        long j = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            j += ((File) arrayList.get(i2)).length();
        }
        // Bytes of files moved so far. It grows only after a successful copy.
        long j2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            File file3 = (File) arrayList.get(i3);
            if (file3 != null) {
                File parentFile = file3.getParentFile();
                // A file with no parent ends the whole run, unlike BatchTransferTask, which stops
                // only the current destination group.
                if (parentFile == null) {
                    return null;
                }
                String absolutePath = parentFile.getAbsolutePath();
                // Keeps the parent folder's name with its leading separator; e.g.
                // /x/Download/a.mp4 moved to /dst gives /dst + "/" + "/Download" + "/" + a.mp4.
                String substring = absolutePath.substring(absolutePath.lastIndexOf(File.separator));
                StringBuilder sb = new StringBuilder();
                sb.append(file.getAbsolutePath());
                sb.append(File.separator);
                sb.append(substring);
                sb.append(File.separator);
                sb.append(file3.getName());
                File file4 = new File(sb.toString());
                Logger logger = LOG;
                logger.debug("srcFileParentFolderPath: " + absolutePath);
                logger.debug("destFile: " + file4);
                logger.debug("mDownloadedDestDirectory: " + file);
                // An existing target is replaced by the name FileUtils2.uniqueFile returns.
                if (file4.exists()) {
                    file4 = FileUtils2.uniqueFile(file4);
                }
                try {
                    FileUtils2.copyFile(file3, file4, true, new MoveProgressAdapter(this, (float) i3, arrayList, j2, j));
                    this.successCount++;
                    MediaScanner.scanFile(AppContext.context, file4.getAbsolutePath());
                    j2 += file3.length();
                    String absolutePath2 = file3.getAbsolutePath();
                    String name = file3.getName();
                    String absolutePath3 = file4.getAbsolutePath();
                    String name2 = file4.getName();
                    StringBuilder concat = LogMessage.concat("originalPath = ", absolutePath2, " originalName = ", name, " newPath = ");
                    concat.append(absolutePath3);
                    concat.append(" newName = ");
                    concat.append(name2);
                    LOG.debug(concat.toString());
                    // The record is updated before the source is deleted, so it tracks the new
                    // location.
                    this.taskDao.updateLocalPathAndName(absolutePath2, name, absolutePath3, name2);
                    file3.delete();
                    // Cancellation is checked only after a file is fully moved.
                    if (isCancelled()) {
                        return null;
                    }
                } catch (IOException e) {
                    LOG.error( (String) null, (Throwable) e);
                    this.failCount++;
                }
            }
        }
        return null;
    }

    @Override
    public final void onTaskComplete(Object obj) {
        Void voidR = (Void) obj;
        if (this.listener != null) {
            // State 0 means the destination is under the /storage/emulated/0 prefix, and 1 means
            // it is not.
            if (this.destDir.getAbsolutePath().startsWith("/storage/emulated/0")) {
                this.listener.onDone(this.successCount, this.failCount, 0, this.fileCount);
                return;
            }
            this.listener.onDone(this.successCount, this.failCount, 1, this.fileCount);
        }
    }

    @Override
    public final void onTaskStart() {
        if (this.listener != null) {
            long[] jArr = this.taskIds;
            // No total is reported for a null or empty id array.
            if (jArr != null && jArr.length != 0) {
                this.fileCount = (long) jArr.length;
                this.listener.onTotal(this.fileCount);
            }
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        super.onCancelled((Void) obj);
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Long[] lArr = (Long[]) objArr;
        super.onProgressUpdate(lArr);
        if (this.listener != null) {
            // Forwards the index, the current fileCount, the bytes done and the total bytes.
            this.listener.onProgress(lArr[0].longValue(), this.fileCount, lArr[1].longValue(), lArr[2].longValue());
        }
    }
}
