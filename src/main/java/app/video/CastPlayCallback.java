/*
 * Once a cast step reports its Boolean result, starts playback of the stored uri on the
 * controller's cast device and picks the route from the uri's text. An http prefix goes straight
 * to the device's playUrl. A file uri with a path is first served through the controller's web
 * server. Both routes end in a LocalVideoCastCallback built here with the same uri, position and
 * PreparedCallback.
 */
package app.video;

import android.content.Context;
import android.net.Uri;

import app.module.Logger;
import app.player.PreparedCallback;

import cast.ResultCallback2;
import cast.control.AvTransportUriCallback;
import cast.control.CastController;
import cast.control.PlayLocalVideoCallback;

import java.io.File;

public final class CastPlayCallback implements ResultCallback2 {
    public final CastRemoteVideoPlayer player;
    public final Uri uri;
    public final int position;
    public final PreparedCallback callback;

    public CastPlayCallback(CastRemoteVideoPlayer castRemoteVideoPlayer, Uri uri, int position, PreparedCallback preparedCallback) {
        this.player = castRemoteVideoPlayer;
        this.uri = uri;
        this.position = position;
        this.callback = preparedCallback;
    }

    @Override
    public final void onResult(Object obj) {
        Boolean result = (Boolean) obj;
        CastRemoteVideoPlayer castRemoteVideoPlayer = this.player;
        CastController castController = castRemoteVideoPlayer.castController;
        Context context = castRemoteVideoPlayer.context;
        LocalVideoCastCallback localVideoCastCallback = new LocalVideoCastCallback(castRemoteVideoPlayer, this.uri, this.position, this.callback);
        Logger logger = CastController.log;
        // A missing cast device throws IllegalStateException even when uri is null, because this
        // check runs first.
        if (castController.castDevice != null) {
            Uri uri = this.uri;
            if (uri == null) {
                // A null uri and an unsupported scheme only log and return, so the
                // PreparedCallback is never called on those paths.
                logger.error("Parameter error, uri is null", null);
                return;
            }
            String trim = uri.toString().trim();
            logger.debug("==============> ThinkCastController > playVideo > uriStr: " + trim);
            if (trim.startsWith("http")) {
                logger.debug("==> playNetworkVideo, " + castController.castDevice.getName() + ", " + trim);
                castController.castDevice.playUrl(context, trim, new AvTransportUriCallback(castController, localVideoCastCallback));
                return;
            } else if (trim.startsWith("file") && this.uri.getPath() != null) {
                File file = new File(this.uri.getPath());
                logger.debug("==> playLocalVideo, " + castController.castDevice.getName() + ", " + file.getAbsolutePath());
                castController.startWebServer(context, file, new PlayLocalVideoCallback(castController, file, localVideoCastCallback, context));
                return;
            } else {
                logger.error("Unsupported uri format, only support file:/// and http(s)://", null);
                return;
            }
        }
        throw new IllegalStateException("Call setPlayingCastDevice first!");
    }
}
