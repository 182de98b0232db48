/*
 * Copies a list of task files into a save folder on the calling thread, records each one as a
 * download entry in the owner's store, and reports progress and the final count to a
 * TrackListener. Listener calls are posted through AppContext.post rather than made directly here.
 * Progress covers bytes across the whole batch, so the total size of all sources is summed before
 * any copying starts.
 */
package app.download;

import android.text.TextUtils;

import app.download.task2.TaskDetail;
import app.module.AppContext;
import app.module.Logger;
import app.util2.FileUtils2;

import com.drasavik.main.business.download.model.DownloadEntryData;

import downloader.TrackListener;

import text.PathJoiner;

import storage.ThinkFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class CopyFilesRunnable implements Runnable {
    public final ArrayList files;
    public final TrackListener listener;
    public final boolean overwrite;
    public final DatabaseProvider owner;
    public final String savePath;
    public final int mode;

    public CopyFilesRunnable(DatabaseProvider downloadTaskManager, ArrayList arrayList, String str, TrackListener trackListener, boolean z, int i) {
        this.owner = downloadTaskManager;
        this.files = arrayList;
        this.savePath = str;
        this.listener = trackListener;
        this.overwrite = z;
        this.mode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DatabaseProvider.logger;
        ArrayList arrayList = this.files;
        // The list size is read once here and used as the item count in every progress report and
        // in the final summary.
        int size = arrayList.size();
        // j becomes the total byte count of all sources, which is the denominator of every
        // progress report.
        long j = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            j += ((TaskDetail) arrayList.get(i)).source.length();
        }
        // i2 counts files actually written. j2 sums the source lengths of entries already
        // recorded, so progress for the current file is offset by the work done on earlier files.
        int i2 = 0;
        long j2 = 0;
        int i3 = 0;
        while (true) {
            int size2 = arrayList.size();
            TrackListener trackListener = this.listener;
            if (i3 < size2) {
                TaskDetail taskDetail = (TaskDetail) arrayList.get(i3);
                String str = taskDetail.description;
                ThinkFile thinkFile = taskDetail.source;
                long sourceLength = thinkFile.length();
                // The destination is built from the save path, a file separator and the entry
                // description, which is used as the file name.
                String join = PathJoiner.join(com.google.android.gms.ads.internal.util.client.a_2.b(this.savePath), File.separator, str);
                // The file returned by resolveUnique, not the joined path, is the one written and
                // the path stored in the entry.
                File resolveUnique = FileUtils2.resolveUnique(new File(join));
                // The download folder may not exist yet (nothing was downloaded), so it is made first.
                resolveUnique.getParentFile().mkdirs();
                InputStream inputStream = null;
                // Entries without a name or a readable source are skipped; a failed copy is still recorded.
                boolean skipped = false;
                try {
                    inputStream = thinkFile.openInputStream2();
                    if (!TextUtils.isEmpty(str) && inputStream != null) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(resolveUnique.getAbsolutePath())) {
                            // Data is copied in 8192-byte chunks until read returns -1.
                            byte[] bArr = new byte[8192];
                            inputStream.available();
                            long j3 = 0;
                            while (true) {
                                int read = inputStream.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(bArr, 0, read);
                                j3 += (long) read;
                                // One progress report is posted per chunk. Example: sources of 100
                                // and 50 bytes give a total of 150; after 30 bytes of the second
                                // file, the report carries 30 plus 100, that is 130 of 150.
                                AppContext.post(new ProgressUpdateRunnable(trackListener, i3, size, j3, j2, j));
                                trackListener.getClass();
                            }
                        }
                        // With the flag false, the source is deleted after a full copy, so the
                        // copy becomes a move; with the flag true, the source is kept.
                        if (!this.overwrite) {
                            thinkFile.delete();
                        }
                        // This line is reached only after the output stream closed without an
                        // exception, so the final count leaves out failed copies.
                        i2++;
                    } else {
                        skipped = true;
                    }
                } catch (IOException e6) {
                    logger.error(null, e6);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e7) {
                            logger.error(null, e7);
                        }
                    }
                }
                if (!skipped) {
                    DownloadEntryData downloadEntryData = new DownloadEntryData();
                    downloadEntryData.title = str;
                    resolveUnique.getAbsolutePath();
                    downloadEntryData.thumbnailUrl = taskDetail.label;
                    downloadEntryData.url = taskDetail.extra;
                    downloadEntryData.filePath = resolveUnique.getAbsolutePath();
                    // The source length read before copying is stored in createTime.
                    downloadEntryData.createTime = sourceLength;
                    // Mode 0 leaves the entry's status at its default value.
                    int i4 = this.mode;
                    if (i4 != 0) {
                        downloadEntryData.status = com.apm.insight.runtime.q_2.f(i4);
                    }
                    DatabaseProvider downloadTaskManager = this.owner;
                    long insert = downloadTaskManager.insert(downloadEntryData);
                    // A completion callback is posted only when the insert did not return -1.
                    if (insert != -1) {
                        AppContext.post(new CompleteDownloadRunnable(downloadTaskManager, insert));
                    }
                    j2 += sourceLength;
                }
                i3++;
            } else {
                int copiedCount = i2;
                // The count is copied into a local first because the lambda can only capture
                // effectively final variables. Example: with three entries and one skipped, the
                // report is 2 of 3.
                AppContext.post(() -> trackListener.onSizeChanged(copiedCount, size));
                return;
            }
        }
    }
}
