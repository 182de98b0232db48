/*
 * Moves a loaded MediaInfo2 onto the cast player's handler, together with the caller's
 * ValueResultCallback.
 */
package app.video;

import com.ironsource.xi_2;

import media.MediaInfo2;

public final class ItemLoadCallback implements cast.ResultCallback2 {
    public final CastRemoteVideoPlayer player;
    public final ValueResultCallback callback;

    public ItemLoadCallback(CastRemoteVideoPlayer castRemoteVideoPlayer, ValueResultCallback valueResultCallback) {
        this.player = castRemoteVideoPlayer;
        this.callback = valueResultCallback;
    }

    @Override
    public final void onResult(Object obj) {
        MediaInfo2 mediaInfo = (MediaInfo2) obj;
        CastRemoteVideoPlayer castRemoteVideoPlayer = this.player;
        // The work is posted rather than run inline, so the follow-up runs on the handler's thread
        // and not on the thread that delivered onResult.
        castRemoteVideoPlayer.handler.post(new xi_2(castRemoteVideoPlayer, mediaInfo, this.callback, 1));
    }
}
