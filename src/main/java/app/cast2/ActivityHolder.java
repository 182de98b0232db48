/*
 * Wraps a single cast activity reference in a final field that the constructor sets once.
 */
package app.cast2;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class ActivityHolder {
    public final CastWebVideoActivity activity;

    public ActivityHolder(CastWebVideoActivity activity) {
        this.activity = activity;
    }
}
