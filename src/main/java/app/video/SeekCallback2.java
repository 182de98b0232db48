/*
 * On a successful seek, records the target position in the background playback UI, updates its
 * progress, sets the progress bar when a duration is known, then refreshes. A failed seek changes
 * nothing.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.widget.ProgressBar;

import vs.ThVideoPlayerUtils;

public final class SeekCallback2 implements SeekResultCallback {
    public final BackgroundPlaybackUi owner;
    public final long targetPosition;

    public SeekCallback2(BackgroundPlaybackUi owner, long targetPosition) {
        this.owner = owner;
        this.targetPosition = targetPosition;
    }

    @Override
    public final void onSeekResult(boolean success) {
        if (success) {
            BackgroundPlaybackUi holder = this.owner;
            long targetPosition = this.targetPosition;
            holder.lastPosition = targetPosition;
            holder.updateProgress(targetPosition);
            if (holder.duration > 0L) {
                ProgressBar bar = holder.getProgressBar();
                if (bar != null) {
                    // The bar value comes from getClampedSeconds and is capped at the bar's max,
                    // and a max of 0 or less sets 0; for example, 150 with a max of 100 gives 100.
                    int percent = ThVideoPlayerUtils.getClampedSeconds(targetPosition, holder.duration);
                    int max = bar.getMax();
                    int progress;
                    if (max > 0) {
                        progress = Math.min(percent, max);
                    } else {
                        progress = 0;
                    }
                    bar.setProgress(progress);
                }
            }
            holder.refresh();
        }
    }
}
