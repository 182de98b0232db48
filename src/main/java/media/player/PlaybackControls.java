/*
 * Presenter contract for media playback: play, pause, stop, seek, skip and rewind, muting,
 * casting, fullscreen and the controls bar, plus a status callback that takes a string resource id
 * and a description.
 */
package media.player;

import app.mvp.Presenter;

public interface PlaybackControls extends Presenter {

    void pause();

    void play();

    void startCasting();

    void stop2();

    void release();

    void mute();

    void showControlsBar();

    void getDuration();

    void hideControlsBar();

    void onStatusChanged(int playbackStatusResId, String stateDescription);

    void rewind();

    void skipForward();

    void seekTo(int val);

    void toggleMute();

    void enterFullscreen();

    void exitFullscreen();
}
