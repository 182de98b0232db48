package com.applovin.impl;

import app.video.CastRemoteVideoPlayer;
import app.video.ResultCallback2;

/** Run on the cast player's handler with the position the TV reported (null if it could not). */
public final class te implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final Long position;
    public final ResultCallback2<Long> callback;
    public final int kind;

    public te(CastRemoteVideoPlayer player, Long position, ResultCallback2<Long> callback, int kind) {
        this.player = player;
        this.position = position;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (position == null) {
            callback.onResult(player.position, false);
            return;
        }
        player.position = position;
        callback.onResult(position, true);
    }
}
