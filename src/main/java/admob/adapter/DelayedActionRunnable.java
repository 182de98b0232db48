package admob.adapter;

import app.player.VideoPlayerController;
import app.player.ui.EqualizerPanel;

/**
 * 2: the equalizer was switched off while the video played; playback was paused first so the
 * sound does not jump, and here the equalizer goes off and playback goes on.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelayedActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        EqualizerPanel panel = (EqualizerPanel) target;
        if (panel.equalizer != null) {
            panel.equalizer.setEnabled(false);
        }
        ((VideoPlayerController) argument).resumePlayback(false, false);
    }
}
