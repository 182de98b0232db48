/*
 * Sets the media duration in milliseconds on a platform PlaybackMetrics builder.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class MediaDurationApplier {
    
    public static void applyMediaDuration(PlaybackMetrics.Builder builder, long timeMillis) {
        builder.setMediaDurationMillis(timeMillis);
    }
}
