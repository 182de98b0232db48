/*
 * Turns a resolved file path into playback on the cast player, or reports failure when no path was
 * found.
 */
package app.video;

import android.net.Uri;

import app.player.PreparedCallback;

import java.io.File;

public final class FilePathLoader implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final String filePath;
    public final int position;
    public final PreparedCallback callback;

    public FilePathLoader(CastRemoteVideoPlayer castRemoteVideoPlayer, String filePath, String ignoredPath, int position, PreparedCallback preparedCallback) {
        this.player = castRemoteVideoPlayer;
        this.filePath = filePath;
        this.position = position;
        this.callback = preparedCallback;
    }

    @Override
    public final void run() {
        CastRemoteVideoPlayer castRemoteVideoPlayer = this.player;
        String path = this.filePath;
        PreparedCallback preparedCallback = this.callback;
        // A null path calls onSeekResult(false) on the PreparedCallback instead of playing.
        if (path != null) {
            CastRemoteVideoPlayer.LOG.debug("Get file path:".concat(path));
            castRemoteVideoPlayer.doPlayVideo(Uri.fromFile(new File(path)), this.position, preparedCallback);
            return;
        }
        preparedCallback.onSeekResult(false);
    }
}
