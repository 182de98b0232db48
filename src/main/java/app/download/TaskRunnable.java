/*
 * Runs one of two jobs, chosen by the mode passed last to the constructor, and casts the four
 * other arguments according to that mode. Mode 0 opens every picked URI and copies each through a
 * temporary "_downloading" file into a new file in the timestamped download folder. It records
 * each copy with DatabaseProvider.insertEntry and reports progress and the final count through
 * background runnables built around the TrackListener. Other modes take an Activity, a review
 * callback, a review request Task and a ReviewManager, and start the in-app review flow.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.apm.insight.runtime.q_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.drasavik.main.business.download.model.DownloadEntryData;

import app.controller.DownloadPaths;
import app.download.task2.TaskDetail;
import app.module.AppContext;
import app.module.Logger;
import app.util2.DownloadOptionsCheck;
import app.util2.FileUtils2;
import app.util2.StreamUtils;

import downloader.TrackListener;

import review.ReviewListener;

import review.ExitDialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the job in run: 0 for the copy, and any other value for the review flow.
     */
    private final int mode;
    /**
     * These hold, in order, a DatabaseProvider, an ArrayList of TaskDetail, a Context and a
     * TrackListener in mode 0. Otherwise they hold an Activity, a ReviewCallback, a Task and a
     * ReviewManager.
     */
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object fourth;

    /**
     * Keeps only the text after the last forward or back slash. "." and ".." become empty, and
     * null stays null. For example, a/b\c.mp4 gives c.mp4, and clip.mp4 is returned whole because
     * both lastIndexOf calls give -1 and the cut starts at 0.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    public TaskRunnable(Object a, Object b, Object c, Object d, int key) {
        this.mode = key;
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }

    @Override
    public final void run() {
        // Mode 0 copies the picked content URIs into the download folder; any other mode launches the review flow
        if (mode == 0)
        {
            DatabaseProvider downloadTaskManager = (DatabaseProvider)first;
            ArrayList items = (ArrayList)second;
            Context context = (Context)third;
            TrackListener trackListener = (TrackListener)fourth;
            Logger log = DatabaseProvider.LOG;
            // Every stream is opened before copying so their sizes can be summed for progress.
            // available() is only an estimate of readable bytes, so the total may differ from what
            // is copied.
            ArrayList<InputStream> inputStreams = new ArrayList<InputStream>();
            long totalSize = 0L;
            try {
                for (int i = 0; i < items.size(); i++) {
                    Uri uri = Uri.parse(((TaskDetail) items.get(i)).extra);
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        totalSize += inputStream.available();
                    }
                    inputStreams.add(inputStream);
                }

                long copiedSize = 0L;
                int successCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    Uri uri = Uri.parse(((TaskDetail) items.get(i)).extra);
                    String name = fileNameOf(DatabaseProvider.getDisplayName(context, uri));
                    String mimeType = DownloadOptionsCheck.getMimeType(context, uri);
                    // Without a display name, the text after the last separator in the URI string
                    // is used, plus an extension for the MIME type. It goes through fileNameOf
                    // again and becomes "file" plus the extension if it is still empty.
                    if (TextUtils.isEmpty(name)) {
                        log.error("Failed to get name by uri, start to use uri last word as name", null);
                        String uriString = uri.toString();
                        name = uriString.substring(uriString.lastIndexOf(File.separatorChar) + 1) + FileUtils2.getExtension(mimeType);
                    }
                    name = fileNameOf(name);
                    if (TextUtils.isEmpty(name)) {
                        name = "file" + FileUtils2.getExtension(mimeType);
                    }
                    String path = DownloadPaths.getTimestampDir(context) + File.separator + name;
                    // The copy is written to the target path plus "_downloading" and is moved to
                    // the target only after the last read. Any existing file at that temporary
                    // path is deleted first.
                    File targetFile = FileUtils2.ensureUnique(new File(path));
                    log.info("Try to download from url: " + uri);
                    File tempFile = new File(targetFile.getAbsolutePath() + "_downloading");
                    if (tempFile.exists()) {
                        FileUtils2.deleteFile(tempFile);
                    }
                    FileUtils2.createFile(tempFile);
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // A null stream from the resolver fails at available() below and is
                        // handled by the catch, so that item is skipped.
                        inputStream = inputStreams.get(i);
                        outputStream = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[8192];
                        inputStream.available();
                        long fileCopied = 0L;
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                            fileCopied += read;
                            // Progress is posted after every chunk of up to 8192 bytes. Each
                            // report carries the item index, the item count, bytes of this file,
                            // bytes of earlier completed files and the summed total.
                            AppContext.runInBackground(new ProgressUpdateRunnable(trackListener, i, items.size(), fileCopied, copiedSize, totalSize));
                        }
                        FileUtils2.move(tempFile, targetFile);
                        log.info("Downloaded file: " + targetFile.getAbsolutePath());
                        copiedSize += fileCopied;
                    } catch (Exception e) {
                        if (tempFile.exists()) {
                            FileUtils2.deleteFile(tempFile);
                        }
                        log.error(null, e);
                        continue;
                    } finally {
                        StreamUtils.close(inputStream);
                        StreamUtils.close(outputStream);
                    }
                    // Reached only after a successful copy. The entry records the final name,
                    // source URI, MIME type, size and absolute path of the target file.
                    DownloadEntryData entryData = new DownloadEntryData();
                    entryData.title = name;
                    entryData.url = uri.toString();
                    entryData.mimeType = mimeType;
                    entryData.fileSize = targetFile.length();
                    entryData.filePath = targetFile.getAbsolutePath();
                    entryData.status = q_2.f(q_2.e(uri.toString()));
                    long entryId = DatabaseProvider.getInstance(context).insertEntry(entryData);
                    // When insertEntry returns -1 the completion runnable is skipped, yet the file
                    // still counts toward successCount.
                    if (entryId != -1L) {
                        AppContext.runInBackground(new CompleteDownloadRunnable(downloadTaskManager, entryId));
                    }
                    successCount++;
                }

                // Reports how many items were copied, together with the original list.
                AppContext.runInBackground(new CountNotifyRunnable(trackListener, successCount, items));
            } catch (IOException e) {
                for (InputStream stream : inputStreams) {
                    StreamUtils.close(stream);
                }
                log.error(null, e);
            }
            return;
        }
        Activity activity = (Activity)first;
        ExitDialogHelper.ReviewCallback callback = (ExitDialogHelper.ReviewCallback)second;
        Task task = (Task)third;
        ReviewManager reviewManager = (ReviewManager)fourth;
        // A finishing Activity and a failed review request both end in onFailure without launching
        // the review flow.
        if (activity.isFinishing()) {
            callback.onFailure();
            return;
        }
        if (!task.isSuccessful()) {
            callback.onFailure();
            return;
        } else {
            ReviewManager manager = reviewManager;
            // The ReviewInfo comes from the successful request Task. ReviewListener receives the
            // launch result along with the activity and callback.
            Task taskRef = manager.launchReviewFlow(activity, (ReviewInfo)task.getResult());
            ReviewListener reviewListener = new ReviewListener(activity, callback);
            OnCompleteListener taskCompl = reviewListener;
            taskRef.addOnCompleteListener(taskCompl);
            return;
        }
    }
}
