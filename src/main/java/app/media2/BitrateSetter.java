/*
 * Holds one static helper that sets the bitrate on a platform TrackChangeEvent builder.
 */
package app.media2;

import android.media.metrics.TrackChangeEvent;

public final class BitrateSetter {
    public static void applyBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
}
