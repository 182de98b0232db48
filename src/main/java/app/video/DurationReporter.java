/*
 * Delivers a duration reported for the cast player to a CallbackDispatcher and caches valid values
 * on the player.
 */
package app.video;

import app.module.Logger;
import app.player.CallbackDispatcher;

public final class DurationReporter implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final Long duration;
    public final CallbackDispatcher callback;

    public DurationReporter(CastRemoteVideoPlayer castRemoteVideoPlayer, Long duration, CallbackDispatcher callbackDispatcher) {
        this.player = castRemoteVideoPlayer;
        this.duration = duration;
        this.callback = callbackDispatcher;
    }

    @Override
    public final void run() {
        Logger logger = CastRemoteVideoPlayer.LOG;
        logger.debug("==============> RemoteVideoPlayer > getDuration > duration: " + this.duration);
        long longValue = this.duration.longValue();
        CallbackDispatcher callbackDispatcher = this.callback;
        CastRemoteVideoPlayer castRemoteVideoPlayer = this.player;
        // A negative duration counts as failure: the dispatcher gets 0 and false, and
        // player.duration keeps its old value. Zero counts as valid.
        if (longValue < 0) {
            callbackDispatcher.onResult(0L, false);
            return;
        }
        logger.verbose("getDuration:" + this.duration);
        // The value is cached before the dispatcher is notified, so code run from onResult already
        // sees the new player.duration.
        castRemoteVideoPlayer.duration = this.duration.longValue();
        callbackDispatcher.onResult(this.duration, true);
    }
}
