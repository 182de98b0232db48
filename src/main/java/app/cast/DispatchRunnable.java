/*
 * Performs a subtitle download on whatever thread runs it. It asks the sheet view's subtitle
 * controller for a download link for the chosen search item, then downloads the file to a path the
 * view resolves. It then either applies the subtitle or posts a follow-up through AppContext.post.
 * A missing link, a failed download and an exception each end with their own posted runnable built
 * from the view.
 */
package app.cast;

import android.text.TextUtils;

import com.applovin.impl.mediation.s_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import app.module.AppContext;
import app.module.Logger;

import app.download.task.ToastOrAlbumRefreshRunnable;

import subtitle2.SubtitleController;
import subtitle2.SubtitleFileDownloader;

import subtitle.SubtitleDownloadInfo;
import subtitle.SubtitleSearchItem;

/**
 * Runs the action chosen by type: the subtitle download that a picked search result asks for.
 * target and data are cast to the types it expects, so a mismatched pair throws
 * ClassCastException when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object data = this.data;
        Object target = this.target;
        // The switch has only a default branch, so every type code runs the subtitle download.
        switch (i) {
            default:
                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) target;
                SubtitleSearchItem subtitleSearchItem = (SubtitleSearchItem) data;
                Logger log = SubtitleSearchResultSheetView.LOG;
                try {
                    // A null result and a null or empty downloadUrl both lead to the same "failed
                    // to get download link" path below.
                    SubtitleDownloadInfo downloadInfo = subtitleSearchResultSheetView.openSubtitleController.getDownloadInfo(subtitleSearchItem.fileId);
                    if (downloadInfo != null) {
                        String downloadUrl = downloadInfo.downloadUrl;
                        String empty = "";
                        if (!TextUtils.isEmpty(downloadUrl == null ? "" : downloadUrl)) {
                            String fileName = subtitleSearchItem.fileName;
                            // A null file name is resolved as an empty string rather than skipped.
                            String resolveSubtitlePath = subtitleSearchResultSheetView.resolveSubtitlePath(fileName == null ? "" : fileName);
                            StringBuilder sb = new StringBuilder("Starting subtitle download: ");
                            String startUrl = downloadInfo.downloadUrl;
                            log.info(sb.append(startUrl == null ? "" : startUrl).append(" to ").append(resolveSubtitlePath).toString());
                            Object downloader = SubtitleFileDownloader.INSTANCE;
                            String sourceUrl = downloadInfo.downloadUrl;
                            // The download reports success as a boolean, so false is handled as a
                            // failed download rather than as an exception.
                            if (SubtitleFileDownloader.download(sourceUrl != null ? sourceUrl : empty, resolveSubtitlePath)) {
                                log.info("Subtitle download successful: " + resolveSubtitlePath);
                                SubtitleController subtitleController = subtitleSearchResultSheetView.subtitleController;
                                if (subtitleController != null) {
                                    // With a subtitle controller, the file is applied directly
                                    // with a completion callback built from the view. Without one,
                                    // a separate runnable is posted instead.
                                    subtitleController.applySubtitle(resolveSubtitlePath, null, new com.applovin.impl.sdk.nativeAd.l_2(subtitleSearchResultSheetView));
                                    return;
                                }
                                AppContext.post(new com.adjust.sdk.l_2(subtitleSearchResultSheetView, 7));
                                return;
                            }
                            // This is reached only when the link was usable but the download
                            // returned false.
                            AppContext.post(new ToastOrAlbumRefreshRunnable(subtitleSearchResultSheetView, 1));
                            return;
                        }
                    }
                    log.warn("failed to get download link", null);
                    AppContext.post(new com.adjust.sdk.j_2(subtitleSearchResultSheetView, 5));
                } catch (Exception e) {
                    log.warn("Error downloading subtitle: ", e);
                    AppContext.post(new s_2(2, subtitleSearchResultSheetView, e));
                }
                return;
        }
    }
}
