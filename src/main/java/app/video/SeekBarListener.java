/*
 * Drives seeking for the background playback UI from a SeekBar whose progress is counted in
 * seconds. Dragging updates the preview and the time label. Releasing converts the final progress
 * to milliseconds and asks the holder's current controller to seek, and
 * SeekBarListenerSeekCallback clears the seeking flag afterwards. The holder's seeking flag is set
 * when a touch starts and is cleared on every path that issues no seek.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.view.ViewParent;
import android.widget.SeekBar;

import app.module.Logger;
import app.player.VideoPlayerController;

import vs.ThVideoPlayerUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BackgroundPlaybackUi owner;

    public SeekBarListener(BackgroundPlaybackUi owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BackgroundPlaybackUi controllerHolder = this.owner;
        // Only user drags are previewed, and only once the duration is known; progress 90 becomes
        // 90000 ms.
        if (fromUser && controllerHolder.duration > 0) {
            Logger log = ThVideoPlayerUtils.LOG;
            long position = progress * 1000L;
            controllerHolder.updateSeekPreview(position);
            controllerHolder.showSeekTime(position, controllerHolder.duration);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Every ancestor is asked not to intercept touches, so the drag stays with the bar; the
        // same walk releases them when the drag stops.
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
            // Without a controller or a positive duration no seek is issued, so seeking is cleared
            // here instead of in the callback.
            if (player != null) {
                player.seekTo(position, new SeekBarListenerSeekCallback(this, position));
            } else {
                controllerHolder.seeking = false;
            }
        } else {
            controllerHolder.seeking = false;
        }
    }
}
