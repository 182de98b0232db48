/*
 * Holds one static helper that sets the stream source on a PlaybackMetrics builder.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class StreamSourceSetter {
    public static void applyStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
