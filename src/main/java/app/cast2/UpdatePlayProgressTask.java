/*
 * Runnable that moves the cast activity's seek bar and current-time text to a playback time given
 * in seconds.
 */
package app.cast2;

import app.util2.FormatUtils;
import vs.ThVideoPlayerUtils;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Runnable to update play progress UI
 */
public final class UpdatePlayProgressTask implements Runnable {
    public final CastWebVideoActivity activity;
    public final float time;

    public UpdatePlayProgressTask(CastWebVideoActivity activity, float timeSeconds) {
        this.activity = activity;
        this.time = timeSeconds;
    }

    @Override
    public void run() {
        // Seconds become milliseconds for the progress call, so 12.5 gives 12500, which is passed
        // alongside the activity's currentPositionMs.
        int playProgress = ThVideoPlayerUtils.getProgressPercent((long)(time * 1000), activity.currentPositionMs);
        CastWebVideoActivity.logger.i(" playProgress: " + playProgress);
        activity.progressSeekBar.setProgress(playProgress);
        // Truncated like the duration text, so 12.5 is passed as 12.
        activity.currentTimeView.setText(FormatUtils.formatClock((long) time));
    }
}
