/*
 * Handles a click by asking the web video cast screen's presenter, reached through its
 * presenterHolder, to hide the controls bar.
 */
package control;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/** The volume-up button of the web video cast screen. */
public final class VolumeIncreaseClickListener implements View.OnClickListener {
    public final CastWebVideoActivity activity;
    public final int kind;

    public VolumeIncreaseClickListener(CastWebVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.presenterHolder.getPresenter().hideControlsBar();
    }
}
