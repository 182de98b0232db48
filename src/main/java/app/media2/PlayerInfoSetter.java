/*
 * Static PlaybackMetrics.Builder helpers: one stamps the fixed player version and returns the
 * builder for chaining, and one sets the network bytes read.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class PlayerInfoSetter {
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.18.7");
    }

    public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long bytes) {
        builder.setNetworkBytesRead(bytes);
    }
}
