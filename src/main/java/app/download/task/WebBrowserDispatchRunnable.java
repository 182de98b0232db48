package app.download.task;

import android.media.metrics.PlaybackMetrics;

import app.download.VideoPreDownloadController;
import app.download.view.DetailView;
import app.module.Logger;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import metrics.PlaybackMetricsReporter;

/**
 * Two jobs picked by type. Type 0 shows a url event's address as the detail title, and any other
 * value reports playback metrics.
 */
public final class WebBrowserDispatchRunnable implements Runnable {
    public final Object object;

    public final Object argument;

    public final int type;

    public WebBrowserDispatchRunnable(int type, Object object, Object argument) {
        this.type = type;
        this.object = object;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object object = this.object;
        switch (type) {
            case 0:
                WebBrowserPresenter webBrowserPresenter = (WebBrowserPresenter) object;
                VideoPreDownloadController.UrlEvent urlEvent = (VideoPreDownloadController.UrlEvent) argument;
                Logger logger = WebBrowserPresenter.LOG;
                DetailView detailView = (DetailView) webBrowserPresenter.view;
                // The title is skipped when the view has detached or no url event was passed.
                if (detailView != null && urlEvent != null) {
                    detailView.showDetailTitle(urlEvent.url);
                    return;
                }
                return;
            default:
                // Any non-zero type expects a PlaybackMetricsReporter and PlaybackMetrics; other
                // objects throw ClassCastException.
                PlaybackMetricsReporter playbackMetricsReporter = (PlaybackMetricsReporter) object;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) argument;
                playbackMetricsReporter.metricsManager.reportPlaybackMetrics(playbackMetrics);
                return;
        }
    }
}
