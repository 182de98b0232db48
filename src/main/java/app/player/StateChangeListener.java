/*
 * Applies an asynchronously fetched PlayState to the controller with the resume value given at
 * construction, but only while the controller is still live and the query succeeded. The middle
 * constructor argument is not stored.
 */
package app.player;

import app.video.ResultCallback2;

import app.model.PlayState;

public final class StateChangeListener implements ResultCallback2 {

    public final VideoPlayerController player;
    public final boolean resume;

    public StateChangeListener(VideoPlayerController player, boolean ignored, boolean resume) {
        this.player = player;
        this.resume = resume;
    }

    @Override
    public final void onResult(Object value, boolean success) {
        PlayState state = (PlayState)value;
        VideoPlayerController player = this.player;
        if (!player.destroyed && success) {
            player.updatePlaybackState(state, this.resume);
        }

    }
}
