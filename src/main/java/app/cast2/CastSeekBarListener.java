/*
 * Implements the cast seek bar's SeekListener and keeps the cast activity it was created with in a
 * final field.
 */
package app.cast2;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.CastSeekBar;

public final class CastSeekBarListener implements CastSeekBar.SeekListener {

    public final CastWebVideoActivity activity;

    public CastSeekBarListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }
}
