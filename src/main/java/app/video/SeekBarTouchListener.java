/*
 * Handles seeking the same way as SeekBarListener, with progress counted in seconds, and adds an
 * A-B loop limit. While both abLoopStart and abLoopEnd are non-negative, the drag preview and the
 * final seek target are both kept inside that range. The seeking flag goes up when a drag starts.
 * It comes down through SeekBarTouchListenerSeekCallback, or directly when no seek is issued.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.view.ViewParent;
import android.widget.SeekBar;

import app.module.Logger;
import app.player.VideoPlayerController;

import vs.ThVideoPlayerUtils;

public final class SeekBarTouchListener implements SeekBar.OnSeekBarChangeListener {
    public final BackgroundPlaybackUi owner;

    public SeekBarTouchListener(BackgroundPlaybackUi owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BackgroundPlaybackUi controllerHolder = this.owner;
        if (fromUser) {
            long duration = controllerHolder.duration;
            if (duration > 0) {
                Logger log = ThVideoPlayerUtils.LOG;
                // Progress is in seconds, so progress 15 gives 15000 ms.
                long position = progress * 1000L;
                long loopStart = controllerHolder.abLoopStart;
                // If either loop bound is negative, no clamping is done.
                if (loopStart >= 0) {
                    long loopEnd = controllerHolder.abLoopEnd;
                    if (loopEnd >= 0) {
                        // Keep the preview inside the loop range
                        if (position < loopStart) {
                            // Example with a loop of 10000 to 20000 ms: dragging to progress 5
                            // gives 5000, so the bar is moved back via getClampedSeconds and the
                            // preview uses 10000. A programmatic setProgress reports fromUser as
                            // false, so this method ignores the callback it triggers.
                            seekBar.setProgress(ThVideoPlayerUtils.getClampedSeconds(loopStart, duration));
                            position = loopStart;
                        } else if (position > loopEnd) {
                            seekBar.setProgress(ThVideoPlayerUtils.getClampedSeconds(loopEnd, duration));
                            position = loopEnd;
                        }
                    }
                }
                controllerHolder.updateSeekPreview(position);
                controllerHolder.showSeekTime(position, controllerHolder.duration);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Ancestors are told not to intercept touches for the length of the drag, and
        // onStopTrackingTouch releases them.
        for (ViewParent parent = seekBar.getParent(); parent != null; parent = parent.getParent()) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        BackgroundPlaybackUi controllerHolder = this.owner;
        controllerHolder.seeking = true;
        if (controllerHolder.duration > 0) {
            int progress = seekBar.getProgress();
            Logger log = ThVideoPlayerUtils.LOG;
            controllerHolder.showSeekTime(progress * 1000L, controllerHolder.duration);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        for (ViewParent parent = seekBar.getParent(); parent != null; parent = parent.getParent()) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        BackgroundPlaybackUi controllerHolder = this.owner;
        controllerHolder.finishSeekPreview();
        if (controllerHolder.duration > 0) {
            int progress = seekBar.getProgress();
            Logger log = ThVideoPlayerUtils.LOG;
            long position = progress * 1000L;
            VideoPlayerController player = controllerHolder.getController();
            if (player != null) {
                long loopStart = controllerHolder.abLoopStart;
                if (loopStart >= 0) {
                    long loopEnd = controllerHolder.abLoopEnd;
                    if (loopEnd >= 0) {
                        // Keep the seek target inside the loop range
                        if (position < loopStart) {
                            position = loopStart;
                        } else if (position > loopEnd) {
                            position = loopEnd;
                        }
                    }
                }
                player.seekTo(position, new SeekBarTouchListenerSeekCallback(this, position));
            } else {
                // No controller, or no positive duration, means no seek and no callback, so
                // seeking is cleared here.
                controllerHolder.seeking = false;
            }
        } else {
            controllerHolder.seeking = false;
        }
    }
}
