/*
 * Records a finished download selection as DownloadEntryData rows in two batches, then bumps a
 * daily counter. Entries in results, keyed by int, become one batch built from their TaskInfo.
 * Items in files become a second batch, built differently for TaskInfo and ActionItem payloads,
 * each with a destination under the save folder for its content type. Both batches need the
 * presenter's view to still be attached when the task runs. Afterwards the daily_download_count
 * preference rises once per run, and a DeferredTask tagged 4 is posted for the presenter.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.module.AppContext;
import app.module.Logger;
import app.download.DatabaseProvider;
import app.download.task2.TaskInfo;
import app.album.AlbumItem;
import app.mvp.BasePresenter;
import text.StringConcat;
import app.ads.max.DeferredTask;
import app.util2.FileUtils2;
import app.media2.LogHelper;
import app.download.view.HistoryView;
import app.detect.ActionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SaveDownloadResultsTask implements Runnable {
    public final ImageAndVideoDownloadSelectPresenter presenter;
    public final int sessionId;
    /**
     * Keyed by int and walked through keyAt, so gaps in the keys are fine. Its values must be
     * TaskInfo.
     */
    public final SparseArray results;
    public final int source;
    public final List files;
    public final HistoryView view;

    public SaveDownloadResultsTask(ImageAndVideoDownloadSelectPresenter presenter, int sessionId, SparseArray results, int source, List files, HistoryView view) {
        this.presenter = presenter;
        this.sessionId = sessionId;
        this.results = results;
        this.source = source;
        this.files = files;
        this.view = view;
    }

    @Override
    public final void run() {
        Logger logger = ImageAndVideoDownloadSelectPresenter.logger;
        BasePresenter basePresenter = this.presenter;
        HistoryView historyView = (HistoryView) basePresenter.view;
        int sessionId = this.sessionId;
        SparseArray results = this.results;
        // An absent view, null results or an empty array skips only this first batch, not the rest
        // of run.
        if (historyView != null && results != null && results.size() != 0) {
            ArrayList<DownloadEntryData> list = new ArrayList<>();
            for (int i1 = 0; i1 < results.size(); i1++) {
                // Null values are logged by position and left out, so the batch can hold fewer
                // entries than results.
                TaskInfo taskInfo = (TaskInfo) results.get(results.keyAt(i1));
                if (taskInfo == null) {
                    logger.error("downloadResult is null, index:" + i1, null);
                } else {
                    DownloadEntryData data = new DownloadEntryData();
                    String cookie = taskInfo.cookie;
                    // taskInfo.cookie supplies the content type kept in thumbnailUrl, and an empty
                    // value falls back to video/mp4.
                    String contentType1 = TextUtils.isEmpty(cookie) ? "video/mp4" : cookie;
                    data.thumbnailUrl = contentType1;

                    String fileName;
                    // A name that is empty or has no dot is discarded and rebuilt. With a
                    // localPath, it becomes localPath plus the content type's extension, or .mp4
                    // when none is known. Without one, it becomes the current millis plus .mp4.
                    // Example: fileName "clip", localPath "abc" and an unknown type give
                    // "abc.mp4".
                    if (TextUtils.isEmpty(taskInfo.fileName) || !taskInfo.fileName.contains(".")) {
                        if (!TextUtils.isEmpty(taskInfo.localPath)) {
                            String extension = FileUtils2.extensionForMimeType(contentType1);
                            fileName = StringConcat.concat(new StringBuilder(), taskInfo.localPath, extension != null ? extension : ".mp4");
                        } else {
                            fileName = System.currentTimeMillis() + ".mp4";
                        }
                    } else {
                        fileName = taskInfo.fileName;
                    }
                    data.title = fileName;

                    data.url = taskInfo.url;
                    data.referrer = taskInfo.savePath;
                    data.mimeType = taskInfo.errorMessage;
                    data.cookies = taskInfo.userAgent;
                    data.tag = taskInfo.referer;
                    data.pageUrl = taskInfo.sourceId;
                    data.quality = taskInfo.title;
                    data.sourceSite = taskInfo.thumbnail;
                    data.createTime = taskInfo.downloadedBytes;
                    data.isPrivate = taskInfo.paused;
                    data.coverUrl = taskInfo.tag;
                    data.retryCount = taskInfo.progressPercent;
                    // source is copied into every entry of this batch. The second batch does not
                    // carry it.
                    data.connectionCount = this.source;
                    data.duration = -1L;
                    data.format = null;
                    data.albumName = taskInfo.detail;
                    data.status = com.apm.insight.runtime.q_2.f(sessionId);

                    list.add(data);
                }
            }
            // The whole batch goes in one insertAll call, using the view's context read at the
            // start of run.
            DatabaseProvider.getInstance(historyView.getContext()).insertAll(list);
        }
        // The view is read again, so a view detached during the first batch causes the second
        // batch to be skipped.
        HistoryView view2 = (HistoryView) basePresenter.view;
        if (view2 != null) {
            Context context = view2.getContext();
            if (context != null) {
                List files = this.files;
                if (files != null && files.size() > 0) {
                    ArrayList<DownloadEntryData> list = new ArrayList<>();
                    for (AlbumItem item : (List<AlbumItem>) files) {
                        LogHelper.appendAndLog(new StringBuilder("downloadImages, path: ").append(item.path).append(", mimeType:"), item.mimeType, logger);
                        Object payload = item.payload;
                        // Only TaskInfo and ActionItem payloads produce entries. Any other payload
                        // is skipped after the path log line.
                        if (payload instanceof TaskInfo) {
                            TaskInfo taskInfo = (TaskInfo) payload;
                            String contentType = TextUtils.isEmpty(item.mimeType) ? "image/*" : item.mimeType;
                            // taskInfo1 and taskInfo are the same object, so changes to fileName
                            // below are seen through both.
                            TaskInfo taskInfo1 = (TaskInfo) item.payload;
                            // This writes to the TaskInfo held by the item, so the derived name
                            // stays on the payload. item.name is tried first, then the current
                            // millis.
                            if (taskInfo1.fileName == null) {
                                String str = item.name;
                                if (str != null) {
                                    taskInfo1.fileName = str;
                                }
                            }
                            if (taskInfo1.fileName == null) {
                                taskInfo1.fileName = String.valueOf(System.currentTimeMillis());
                            }
                            // A name without a dot gets the content type's extension. A name with
                            // a dot is replaced by the last segment of item.path; for example,
                            // fileName "a.jpg" with path "/x/b.png" becomes "b.png".
                            if (!taskInfo1.fileName.contains(".")) {
                                taskInfo1.fileName += FileUtils2.extensionForMimeType(contentType);
                            } else {
                                taskInfo1.fileName = new File(item.path).getName();
                            }
                            // The extension is checked again on the sanitized name, and the
                            // content type's extension is appended when it is empty.
                            String perFileName = FileUtils2.sanitizeFileName(taskInfo1.fileName);
                            String ext = FileUtils2.getExtension(perFileName);
                            if (TextUtils.isEmpty(ext)) {
                                StringBuilder sb = com.google.android.gms.ads.internal.util.client.a_2.b(perFileName);
                                sb.append(FileUtils2.extensionForMimeType(contentType));
                                perFileName = sb.toString();
                            }
                            // The name is sanitized a second time when it is joined to the save
                            // folder chosen for the content type.
                            String correctedPath = DownloadPaths.getSavePath(view2.getContext(), contentType) + FileUtils2.sanitizeFileName(perFileName);
                            logger.info("newPath: " + correctedPath);
                            DownloadEntryData entry = new DownloadEntryData();
                            entry.title = perFileName;
                            entry.thumbnailUrl = contentType;
                            entry.url = taskInfo.url;
                            entry.quality = taskInfo.title;
                            entry.mimeType = taskInfo.errorMessage;
                            entry.cookies = taskInfo.userAgent;
                            entry.tag = taskInfo.referer;
                            entry.pageUrl = taskInfo.sourceId;
                            // filePath is the destination, and tempPath is the item's current
                            // location.
                            entry.filePath = correctedPath;
                            entry.isPrivate = item.isPrivate;
                            entry.tempPath = item.path;
                            entry.coverUrl = taskInfo.tag;
                            entry.taskState = taskInfo.status;
                            entry.priority = taskInfo.retryCount;
                            entry.duration = -1L;
                            entry.format = null;
                            entry.status = com.apm.insight.runtime.q_2.f(sessionId);
                            entry.headers = null;
                            entry.extra = null;
                            list.add(entry);
                        } else if (payload instanceof ActionItem) {
                            DownloadEntryData entry = new DownloadEntryData();
                            String contentType;
                            if (!TextUtils.isEmpty(item.mimeType)) contentType = item.mimeType;
                            else {
                                switch (androidx.datastore.preferences.protobuf.w_2.a(item.type)) {
                                    case 0:
                                        contentType = "image/*";
                                        break;
                                    case 1:
                                        contentType = "video/mp4";
                                        break;
                                    default:
                                        contentType = null;
                                        break;
                                }
                            }
                            // The extension is appended to item.name itself, so the item keeps the
                            // longer name after this task.
                            if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(contentType))
                                item.name += FileUtils2.extensionForMimeType(contentType);
                            String filePath = DownloadPaths.getSavePath(view2.getContext(), contentType) + FileUtils2.sanitizeFileName(item.name);
                            logger.info("newPath: " + filePath);
                            entry.title = item.name;
                            entry.thumbnailUrl = contentType;
                            entry.url = item.url;
                            entry.referrer = item.referer;
                            entry.filePath = filePath;
                            entry.mimeType = item.format;
                            entry.isPrivate = item.isPrivate;
                            ActionItem actionItem = (ActionItem) item.payload;
                            entry.pageUrl = actionItem.url;
                            entry.quality = actionItem.author;
                            entry.coverUrl = actionItem.authorIconUrl;
                            entry.duration = -1L;
                            entry.format = null;
                            entry.headers = null;
                            entry.extra = null;
                            // Unlike the other entries, this status is derived from the action
                            // item's url, not from sessionId.
                            entry.status = com.apm.insight.runtime.q_2.f(com.apm.insight.runtime.q_2.d(actionItem.url));
                            list.add(entry);
                        }
                    }
                    DatabaseProvider.getInstance(context).insertAll(list);
                }
            }
        }

        // Uses the view passed to the constructor, not the presenter's view, so the count is kept
        // even after the presenter detaches.
        Context context = view.getContext();
        if (context != null) {
            // The bundled guide video is not counted as a user download.
            boolean skipCount = results != null && results.size() == 1 && results.get(0) != null
                    && "file:///android_asset/guide/assets/guide.mov".equals(((TaskInfo) results.get(0)).url);
            // results.get(0) looks up key 0, not the first position, so a lone result stored under
            // another key is still counted.
            if (!skipCount) {
                logger.info("daily download count ++");
                // One increment per run, however many files were saved: a run that saves three
                // items adds 1.
                AppSettings.prefs.putLong(context, "daily_download_count", AppSettings.prefs.getLong(context, "daily_download_count", 0L) + 1L);
            }
        }

        // Posted on every run, whether or not anything was saved.
        AppContext.post(new DeferredTask(basePresenter, 4));
    }
}
