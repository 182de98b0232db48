package app.video;

import app.player.SettingsActionHandler;
import cast.ResultCallback2;

/** Hears that the TV stopped, and tells the player, on the cast player's handler. */
public final class CastResultCallback implements ResultCallback2<Boolean> {
    public final CastRemoteVideoPlayer player;
    public final SettingsActionHandler callback;

    public CastResultCallback(CastRemoteVideoPlayer player, SettingsActionHandler callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success) {
        if (callback != null) {
            player.handler.post(() -> callback.onSeekResult(success));
        }
    }
}
