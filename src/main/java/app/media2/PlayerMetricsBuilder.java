/*
 * Static PlaybackMetrics.Builder helpers: one stamps the fixed player name and returns the builder
 * for chaining, and one sets the network transfer duration in milliseconds.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class PlayerMetricsBuilder {
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static void applyNetworkTransferDuration(PlaybackMetrics.Builder builder, long duration) {
        builder.setNetworkTransferDurationMillis(duration);
    }
}
