package app.video;

import app.player.PreparedCallback;

/**
 * Run on the cast player's handler once the TV answered the video it was given: on success it
 * jumps to the start position, and the player hears whether the video is playing.
 */
public final class LocalVideoPlaybackTask implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final Boolean success;
    public final int position;
    public final PreparedCallback callback;

    public LocalVideoPlaybackTask(CastRemoteVideoPlayer player, Boolean success, int position, PreparedCallback callback) {
        this.player = player;
        this.success = success;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success && position > 0) {
            player.seekTo2(position, seeked -> { });
        }
        if (callback != null) {
            callback.onSeekResult(success);
        }
    }
}
