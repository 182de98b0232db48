package app.listener;

import app.video.LocalVideoCastCallback;
import cast.ResultCallback2;
import cast.control.CastController;

/**
 * Hears whether the TV started playing a video whose address it took, and hands that on to the
 * player's callback.
 */
public final class PlayResultCallback implements ResultCallback2<Boolean> {
    public final LocalVideoCastCallback callback;

    public PlayResultCallback(LocalVideoCastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success) {
        callback.onResult(success);
        if (!success) {
            CastController.log.error("playNetworkVideo: play() failed even after confirming video ready", null);
            return;
        }
        CastController.log.debug("playNetworkVideo: play() succeeded");
    }
}
