package app.listener;

import app.video.CastRemoteVideoPlayer;
import cast.ResultCallback2;

/** Keeps the position a paused TV reports, for the cast player to resume from. */
public final class TaskContinuationListener implements ResultCallback2<Long> {
    public final CastRemoteVideoPlayer player;
    public final int kind;

    public TaskContinuationListener(CastRemoteVideoPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void onResult(Long position) {
        if (position != null) {
            player.handler.post(() -> player.position = position);
        }
    }
}
