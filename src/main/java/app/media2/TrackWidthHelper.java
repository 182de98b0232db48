/*
 * Sets the width on an Android media metrics track-change event builder.
 */
package app.media2;

import android.media.metrics.TrackChangeEvent;

public final class TrackWidthHelper {
    public static void applyWidth(TrackChangeEvent.Builder builder, int videoCodecWidth) {
        builder.setWidth(videoCodecWidth);
    }
}
