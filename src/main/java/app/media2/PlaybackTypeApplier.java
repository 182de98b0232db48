/*
 * Sets the playback type code on a platform PlaybackMetrics builder.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackTypeApplier {
    
    public static void applyPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }
}
