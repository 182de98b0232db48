/*
 * Listener contract that controller callbacks use to push playback changes to the UI. The
 * callbacks here loop over the controller's uiCallbacks and call one method per event, wrapping
 * each call so that a throwing listener is only logged.
 */
package app.player;

import androidx.annotation.Nullable;

import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;

/**
 * Interface for notifying UI components about playback events.
 */
public interface PlayerListener {
    void onSourceChanged(@Nullable String source, boolean cookies);
    void onTitleChanged(String title);
    void onDurationChanged(long duration);
    void onStateChanged(PlayState state, boolean playWhenReady);
    void onRepeatModeChanged(RepeatMode mode);
    void onTrackChanged(PlayMode2 trackName);
    /**
     * PositionCallback passes false for isSeekable.
     */
    void onPositionChanged(long position, boolean isSeekable);
    /**
     * PreparedCallback reports a failed prepare by passing -1 as currentIndex.
     */
    void onIndexChanged(int previousIndex, int currentIndex);
    /**
     * Sent by IndexNotifier with the index of its task.
     */
    void onVideoLoaded(int index);
    void onReadyChanged(boolean isReady);
    /**
     * Sent by IndexRemovedNotifier with the index of its task.
     */
    void onVideoSelected(int index);
    /**
     * SeekCallback forwards the buffered amount, in percent, here.
     */
    void onBufferChanged(int percent);
    void onPlaySpeedChanged(PlaySpeed playSpeed);
    void onCompletionChanged(boolean playWhenReady);
    void onRelease();
}
