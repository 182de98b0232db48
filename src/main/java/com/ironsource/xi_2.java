/*
 * Turns the TV's transport state into the player's play state and hands it to the callback. A
 * missing state is reported as Unknown with false; every other state, known or not, is reported
 * with true.
 */
package com.ironsource;

import app.model.PlayState;
import app.video.CastRemoteVideoPlayer;
import app.video.ValueResultCallback;
import media.MediaInfo2;

/** Run on the cast player's handler with the TV's transport state, as the player's play state. */
public final class xi_2 implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final MediaInfo2 state;
    public final ValueResultCallback callback;
    public final int kind;

    public xi_2(CastRemoteVideoPlayer player, MediaInfo2 state, ValueResultCallback callback, int kind) {
        this.player = player;
        this.state = state;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // This check has to come first, because a switch on a null enum reference throws
        // NullPointerException.
        if (state == null) {
            callback.onResult(PlayState.Unknown, false);
            return;
        }
        switch (state) {
            case PLAYING:
                callback.onResult(PlayState.Playing, true);
                return;
            case PAUSED_PLAYBACK:
                callback.onResult(PlayState.Pause, true);
                return;
            // A TV still moving between states is reported as Buffering.
            case TRANSITIONING:
                callback.onResult(PlayState.Buffering, true);
                return;
            // A stopped TV counts as playback having completed.
            case STOPPED:
                callback.onResult(PlayState.Completed, true);
                return;
            // Any other transport state is reported as Unknown, but still with true.
            default:
                callback.onResult(PlayState.Unknown, true);
        }
    }
}
