/*
 * Ends a seek or position change on the cast player: clears its seeking flag, logs the outcome and
 * passes it on.
 */
package app.video;

import app.module.Logger;

public final class SeekFinishedTask implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final Boolean success;
    public final SeekResultCallback callback;

    public SeekFinishedTask(CastRemoteVideoPlayer castRemoteVideoPlayer, Boolean success, SeekResultCallback seekResultCallback) {
        this.player = castRemoteVideoPlayer;
        this.success = success;
        this.callback = seekResultCallback;
    }

    @Override
    public final void run() {
        Boolean success = this.success;
        CastRemoteVideoPlayer castRemoteVideoPlayer = this.player;
        // The flag is cleared before the callback runs, so the player no longer reports seeking by
        // the time onSeekResult runs.
        castRemoteVideoPlayer.seeking = false;
        Logger logger = CastRemoteVideoPlayer.LOG;
        logger.debug("seek/setPosition finished, success=" + success);
        SeekResultCallback seekResultCallback = this.callback;
        // A null callback is allowed, and the flag is still cleared.
        if (seekResultCallback != null) {
            seekResultCallback.onSeekResult(success.booleanValue());
        }
    }
}
