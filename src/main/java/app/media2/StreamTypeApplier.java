/*
 * Sets the stream type code on a platform PlaybackMetrics builder.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class StreamTypeApplier {
    public static void applyStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }
}
