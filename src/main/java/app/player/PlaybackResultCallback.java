/*
 * Finishes a seek made before resuming playback. Both notify flags are reset in every case, and a
 * successful seek on a live controller records the target position and calls resumePlayback(false,
 * true). The callback gets exactly one result: false when the controller was destroyed, otherwise
 * the seek outcome.
 */
package app.player;

import com.explorestack.protobuf.u_2;

import app.video.SeekResultCallback;

public final class PlaybackResultCallback implements SeekResultCallback {
    public final VideoPlayerController player;
    public final u_2 callback;
    public final long position;

    public PlaybackResultCallback(VideoPlayerController player, u_2 callback, long position) {
        this.player = player;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onSeekResult(boolean success) {
        VideoPlayerController player = this.player;
        u_2 callback = this.callback;
        if (player.destroyed) {
            player.skipPauseNotify = false;
            player.pauseNotified = false;
            callback.a(false);
        } else {
            player.skipPauseNotify = false;
            player.pauseNotified = false;
            if (success) {
                player.lastPosition = this.position;
                player.resumePlayback(false, true);
            }

            callback.a(success);
        }
    }
}
