/*
 * Runs one subtitle search on the given source and sends the outcome to the result sheet on the
 * main thread. The query, language and extra value go to search unchanged. On success a type-0
 * MultiTask carries the result list. If an Exception is thrown, it is logged and an e_2 task for
 * the same sheet is posted instead.
 */
package app.video;

import java.util.ArrayList;

import app.module.AppContext;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import subtitles.SubtitleSource;

public final class SubtitleSearchTask implements Runnable {
    public final SubtitleSource source;
    public final String query;
    public final String language;
    public final String extra;
    public final SubtitleSearchResultSheetView resultView;

    public SubtitleSearchTask(SubtitleSource subtitleSource, String query, String language, String extra, SubtitleSearchResultSheetView subtitleSearchResultSheetView) {
        this.source = subtitleSource;
        this.query = query;
        this.language = language;
        this.extra = extra;
        this.resultView = subtitleSearchResultSheetView;
    }

    @Override
    public final void run() {
        SubtitleSource subtitleSource = this.source;
        String query = this.query;
        String language = this.language;
        String extra = this.extra;
        SubtitleSearchResultSheetView subtitleSearchResultSheetView = this.resultView;
        try {
            // On both the success path and the failure path, the sheet view is reached only
            // through runOnMainThread.
            ArrayList results = subtitleSource.search(query, language, extra);
            AppContext.runOnMainThread(new MultiTask(0, results, subtitleSearchResultSheetView));
        } catch (Exception e) {
            FullScreenVideoWidgetController.LOG.error("Error searching subtitles: ", e);
            AppContext.runOnMainThread(new com.facebook.login.e_2(subtitleSearchResultSheetView, 2));
        }
    }
}
