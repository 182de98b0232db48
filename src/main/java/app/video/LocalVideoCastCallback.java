/*
 * Last step of a cast play request: logs whether the TV accepted the video, then schedules a
 * LocalVideoPlaybackTask on the player's handler with the outcome, the start position and the
 * PreparedCallback.
 */
package app.video;

import android.net.Uri;

import app.player.PreparedCallback;

import cast.ResultCallback2;

public final class LocalVideoCastCallback implements ResultCallback2 {
    public final CastRemoteVideoPlayer player;
    public final Uri uri;
    public final int position;
    public final PreparedCallback callback;

    public LocalVideoCastCallback(CastRemoteVideoPlayer castRemoteVideoPlayer, Uri uri, int position, PreparedCallback preparedCallback) {
        this.player = castRemoteVideoPlayer;
        this.uri = uri;
        this.position = position;
        this.callback = preparedCallback;
    }

    @Override
    public final void onResult(Object obj) {
        Boolean success = (Boolean) obj;
        CastRemoteVideoPlayer castRemoteVideoPlayer = this.player;
        // started is cleared on success and on failure alike, before the task is posted.
        castRemoteVideoPlayer.started = false;
        CastRemoteVideoPlayer.LOG.info("playLocalVideo to TV, success:" + success + ", uri:" + this.uri);
        castRemoteVideoPlayer.handler.post(new LocalVideoPlaybackTask(castRemoteVideoPlayer, success, this.position, this.callback));
    }
}
