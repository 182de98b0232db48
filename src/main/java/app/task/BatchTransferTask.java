/*
 * Moves the contents of source folders into destination folders on a background thread, keeping
 * each file's parent folder name as a subfolder. runInBackground groups the files by destination
 * and sums their sizes. It then copies each file with a BatchProgressAdapter posting progress,
 * rescans the new file, points the downloaded-task record at the new path and name, and deletes
 * the source. onTaskStart reports a total size to the listener first; onProgressUpdate and
 * onTaskComplete then forward progress and final counts to it.
 */
package app.task;

import android.content.Context;
import android.util.Pair;

import app.download.DownloadedTaskController;
import app.module.AppContext;
import app.module.Logger;
import app.util2.FileUtils2;
import app.util2.MediaScanner;

import com.drasavik.main.ui.presenter.SettingPresenter;

import media.seek.LogMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BatchTransferTask extends BackgroundAsyncTask {

    public static final Logger LOG = Logger.getLogger(BatchTransferTask.class);
    /**
     * Set once in onTaskStart to the summed size of the source folders and passed as a fixed
     * figure to onTotal, onProgress and onDone; copying never changes it.
     */
    public long bytesMoved;
    /**
     * Optional; each callback checks it for null, so with none set the files are still moved and
     * nothing is reported.
     */
    public SettingPresenter.CopyProgressListener listener;
    /**
     * Pair entries whose first is a source folder and whose second is its destination folder; read
     * by both onTaskStart and runInBackground.
     */
    public final ArrayList files;
    public final DownloadedTaskController taskDao;
    public int failCount;
    public int successCount;

    public BatchTransferTask(Context context, ArrayList arrayList) {
        this.files = arrayList;
        this.taskDao = DownloadedTaskController.getInstance(context);
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        // Keys are destination folders, so two pairs with the same destination share one merged
        // file list; a source whose listing is null or empty adds nothing.
        HashMap hashMap = new HashMap();
        ArrayList<Pair> arrayList = this.files;
        for (Pair pair : arrayList) {
            File file = (File) pair.first;
            File file2 = (File) pair.second;
            ArrayList listFiles = FileUtils2.listFiles(file);
            if (listFiles != null && !listFiles.isEmpty()) {
                if (hashMap.containsKey(file2)) {
                    ((ArrayList) hashMap.get(file2)).addAll(listFiles);
                } else {
                    hashMap.put(file2, new ArrayList(listFiles));
                }
            }
        }
        // Stops before any copy when no source listed any file.
        if (hashMap.isEmpty()) {
            LOG.error("No files need to be transfer", null);
            return null;
        }
        // Total bytes of every file in every group; each progress adapter gets it as the
        // denominator.
        long j = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
            ArrayList arrayList2 = (ArrayList) entry.getValue();
            for (int i = 0; i < arrayList2.size(); i++) {
                j += ((File) arrayList2.get(i)).length();
            }
        }
        // Bytes of files already moved. It grows only after a successful copy, so a failed file's
        // bytes never count toward later progress.
        long j2 = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
            File file3 = (File) entry.getKey();
            ArrayList arrayList3 = (ArrayList) entry.getValue();
            for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                File file4 = (File) arrayList3.get(i2);
                // A null entry is skipped without changing either count.
                if (file4 != null) {
                    File parentFile = file4.getParentFile();
                    // A file with no parent ends the loop over this destination's remaining files;
                    // the other destinations are still processed.
                    if (parentFile == null) {
                        break;
                    }
                    String absolutePath = parentFile.getAbsolutePath();
                    // The piece keeps its leading separator, so a file at /src/Camera/a.mp4 going
                    // to /dst gives the string /dst + "/" + "/Camera" + "/" + a.mp4.
                    String substring = absolutePath.substring(absolutePath.lastIndexOf(File.separator));
                    StringBuilder sb = new StringBuilder();
                    sb.append(file3.getAbsolutePath());
                    sb.append(File.separator);
                    sb.append(substring);
                    sb.append(File.separator);
                    sb.append(file4.getName());
                    File file5 = new File(sb.toString());
                    Logger logger = LOG;
                    logger.debug("srcFileParentFolderPath: " + absolutePath);
                    logger.debug("srcFileDateFolderName: " + substring);
                    logger.debug("desFilePath: " + file5.getAbsolutePath());
                    // An existing target is replaced by whatever name FileUtils2.uniqueFile
                    // returns before copying.
                    if (file5.exists()) {
                        file5 = FileUtils2.uniqueFile(file5);
                    }
                    try {
                        // The index i2 counts within this destination's list, not across the whole
                        // batch.
                        FileUtils2.copyFile(file4, file5, true, new BatchProgressAdapter(this, (float) i2, j2, j));
                        this.successCount++;
                        MediaScanner.scanFile(AppContext.context, file5.getAbsolutePath());
                        j2 += file4.length();
                        String absolutePath2 = file4.getAbsolutePath();
                        String name = file4.getName();
                        String absolutePath3 = file5.getAbsolutePath();
                        String name2 = file5.getName();
                        StringBuilder concat = LogMessage.concat("originalPath = ", absolutePath2, " originalName = ", name, " newPath = ");
                        concat.append(absolutePath3);
                        concat.append(" newName = ");
                        concat.append(name2);
                        LOG.debug(concat.toString());
                        // The record is updated before the source is deleted, so it tracks the new
                        // location from then on.
                        this.taskDao.updateLocalPathAndName(absolutePath2, name, absolutePath3, name2);
                        file4.delete();
                        // Cancellation is checked only after a file is fully moved, so the file in
                        // progress always completes.
                        if (isCancelled()) {
                            return null;
                        }
                    } catch (IOException e) {
                        LOG.error( (String) null, (Throwable) e);
                        this.failCount++;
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
            // Passes 0 as the third argument and bytesMoved, the total from onTaskStart, as the
            // last.
            this.listener.onDone(this.successCount, this.failCount, 0, this.bytesMoved);
        }
    }

    @Override
    public final void onTaskStart() {
        if (this.listener != null) {
            Iterator it = this.files.iterator();
            while (it.hasNext()) {
                // Each source folder's full size is summed here, and only when a listener is set.
                this.bytesMoved += FileUtils2.getFolderSize((File) ((Pair) it.next()).first);
            }
            this.listener.onTotal(this.bytesMoved);
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        Void voidR = (Void) obj;
        SettingPresenter.CopyProgressListener copyProgressListener = this.listener;
        if (copyProgressListener != null) {
            // Clears the presenter's reference to this task before the base class handles the
            // cancel.
            copyProgressListener.presenter.copyTask = null;
        }
        super.onCancelled(voidR);
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Long[] lArr = (Long[]) objArr;
        super.onProgressUpdate(lArr);
        if (this.listener != null) {
            // The array holds [index, bytes done, total]; the listener receives the index,
            // bytesMoved, bytes done and the total computed in runInBackground.
            this.listener.onProgress(lArr[0].longValue(), this.bytesMoved, lArr[1].longValue(), lArr[2].longValue());
        }
    }
}
