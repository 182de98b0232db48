/*
 * After a seek, fetches the player state asynchronously and hands it to a StateChangeListener,
 * which applies it with the resume value. Nothing is fetched if the controller is destroyed or the
 * seek failed. flag is passed on, but StateChangeListener does not keep it.
 */
package app.player;

import app.video.PlayerControl;
import app.video.SeekResultCallback;

public final class DeferredStateCallback implements SeekResultCallback {

    public final VideoPlayerController player;
    public final PlayerControl sink;
    public final boolean flag;
    public final boolean resume;

    public DeferredStateCallback(VideoPlayerController player, PlayerControl sink, boolean flag, boolean resume) {
        this.player = player;
        this.sink = sink;
        this.flag = flag;
        this.resume = resume;
    }

    @Override
    public final void onSeekResult(boolean success) {
        VideoPlayerController player = this.player;
        if (!player.destroyed && success) {
            StateChangeListener listener = new StateChangeListener(player, this.flag, this.resume);
            this.sink.getStateAsync(listener);
        }

    }
}
