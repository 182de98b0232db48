/*
 * Returns a new, empty platform PlaybackMetrics builder on each call.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsBuilders {

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
