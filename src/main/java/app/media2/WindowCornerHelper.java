/*
 * Returns the top-right rounded corner at position 1 from window insets, and sets a
 * TrackChangeEvent builder's track state to 1.
 */
package app.media2;

import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class WindowCornerHelper {
    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(1);
    }

    public static void applyTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }
}
