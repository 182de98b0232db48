/*
 * Holds one static helper that sets the sample MIME type on a TrackChangeEvent builder.
 */
package app.media2;

import android.media.metrics.TrackChangeEvent;

public final class SampleMimeSetter {
    public static void applySampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
        builder.setSampleMimeType(sampleMimeType);
    }
}
