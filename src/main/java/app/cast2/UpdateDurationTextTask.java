/*
 * Runnable that writes a duration, given in seconds as a float, into the cast activity's duration
 * view.
 */
package app.cast2;

import app.util2.FormatUtils;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Runnable to update duration text view
 */
public final class UpdateDurationTextTask implements Runnable {
    public final CastWebVideoActivity activity;
    public final float time;

    public UpdateDurationTextTask(CastWebVideoActivity activity, float timeSeconds) {
        this.activity = activity;
        this.time = timeSeconds;
    }

    @Override
    public void run() {
        // The cast to long drops the fraction, so 125.9 becomes 125 before formatting.
        activity.durationView.setText(FormatUtils.formatClock((long) time));
    }
}
