package app.cast;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.mediation.s_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.N5;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import app.ads.admob.AdMobAdLoader;
import app.ads.errors.AdLoadError;
import app.ads.gam.GamWaterfallLoader;

import app.player.MediaEntry;
import app.player.VideoPlayerController;
import app.player.PlayerManager;

import app.module.AppContext;
import app.module.Logger;

import app.render.RenderHolder;
import app.render.RenderItem;

import app.resources.ResourceIds;

import app.download.task.ToastOrAlbumRefreshRunnable;

import subtitle2.SubtitleController;
import subtitle2.SubtitleFileDownloader;

import subtitle.SubtitleDownloadInfo;
import subtitle.SubtitleSearchItem;

/**
 * Runs one of several fixed actions chosen by type. target and data are cast to the types that
 * case expects, so a mismatched pair throws ClassCastException when run. Any type outside 0 to 7
 * falls to the subtitle download.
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
        switch (i) {
            // Type 0 passes data to the target callback as text.
            case 0:
                ((TextCallback) target).onText((String) data);
                return;
            case 1:
                ActivityHandler.v((ActivityHandler) target, (AdjustEvent) data);
                return;
            case 2:
                MaxFullscreenAdImpl.o((MaxFullscreenAdImpl) target, (Long) data);
                return;
            case 3:
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b((com.mbridge.msdk.config.component.info.provider.subprovider.e_2) target,
                        (com.mbridge.msdk.config.component.info.provider.listener.a_2) data);
                return;
            case 4:
                // Type 4 loads the entry's uri through the controller's listener's mediaLoader.
                VideoPlayerController playerController = (VideoPlayerController) target;
                MediaEntry mediaEntry = (MediaEntry) data;
                PlayerManager.Listener playerListener = playerController.callback;
                Uri uri = mediaEntry.uri;
                playerListener.this$0.mediaLoader.load(uri);
                return;
            case 5:
                AdMobAdLoader.LoadListener loadListener = (AdMobAdLoader.LoadListener) target;
                AdError loadError = (LoadAdError) data;
                GamWaterfallLoader.Callback loadCallback = loadListener.callback;
                AdMobAdLoader adLoader = loadListener.loader;
                // Type 5 wraps the SDK error's code and message in an AdLoadError with category
                // LOAD_FAILED, so the waterfall callback never sees the SDK's own error type.
                AdLoadError category = AdLoadError.LOAD_FAILED;
                int code = loadError.getCode();
                String message = loadError.getMessage();
                loadCallback.onLoadFailed(adLoader, new AdLoadError(category, code, message));
                return;
            case 6:
                N5.b((WindowInsets) target, (Context) data);
                return;
            case 7:
                RenderHolder renderHolder = (RenderHolder) target;
                RenderItem renderItem = (RenderItem) data;
                io.bidmachine.media3.exoplayer.d_2.a_2 renderCallback = renderHolder.callback;
                int baseId = ResourceIds.BASE_ID;
                renderCallback.this$0.s.u(renderItem);
                return;
            // The download-info lookup and the file download run on whatever thread runs this.
            // Every outcome reaches the view only through AppContext.post, never by touching it
            // directly.
            default:
                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) target;
                SubtitleSearchItem subtitleSearchItem = (SubtitleSearchItem) data;
                Logger log = SubtitleSearchResultSheetView.LOG;
                try {
                    SubtitleDownloadInfo downloadInfo = subtitleSearchResultSheetView.subtitleApi.getDownloadInfo(subtitleSearchItem.fileId);
                    // A null download info and a null or empty url both fall through to the
                    // "failed to get download link" warning below.
                    if (downloadInfo != null) {
                        String downloadUrl = downloadInfo.downloadUrl;
                        String empty = "";
                        // A null url is mapped to "" so that TextUtils.isEmpty rejects null and
                        // empty alike.
                        if (!TextUtils.isEmpty(downloadUrl == null ? "" : downloadUrl)) {
                            String fileName = subtitleSearchItem.fileName;
                            // A null file name is resolved as "" rather than passed on as null.
                            String resolveSubtitlePath = subtitleSearchResultSheetView.resolveSubtitlePath(fileName == null ? "" : fileName);
                            StringBuilder sb = new StringBuilder("Starting subtitle download: ");
                            String startUrl = downloadInfo.downloadUrl;
                            log.info(sb.append(startUrl == null ? "" : startUrl).append(" to ").append(resolveSubtitlePath).toString());
                            Object downloader = SubtitleFileDownloader.INSTANCE;
                            String sourceUrl = downloadInfo.downloadUrl;
                            // download reports failure through its boolean result, and false posts
                            // the failure runnable. Thrown errors go to the catch block instead.
                            if (SubtitleFileDownloader.download(sourceUrl != null ? sourceUrl : empty, resolveSubtitlePath)) {
                                log.info("Subtitle download successful: " + resolveSubtitlePath);
                                SubtitleController subtitleController = subtitleSearchResultSheetView.subtitleController;
                                // With a controller attached, the file is applied directly with a
                                // completion callback. Without one, a separate runnable is posted
                                // and nothing is applied here.
                                if (subtitleController != null) {
                                    subtitleController.applySubtitle(resolveSubtitlePath, null, new com.applovin.impl.sdk.nativeAd.l_2(subtitleSearchResultSheetView));
                                    return;
                                }
                                AppContext.post(new com.adjust.sdk.l_2(subtitleSearchResultSheetView, 7));
                                return;
                            }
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
