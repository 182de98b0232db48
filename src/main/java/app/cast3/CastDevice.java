/*
 * Drives one Google Cast device through the CastPlayer calls of the cast screens. Each call posts
 * its work with AppContext.post and reads controller.session or controller.mediaClient inside that
 * post, so a missing client gives a fallback result instead of an error. Loading a URL is the only
 * call that selects the route: without a connected session it parks its task in
 * controller.pendingLoad first. release clears that field and leaves the route.
 */
package app.cast3;

import android.content.Context;
import android.net.Uri;

import androidx.mediarouter.media.MediaRouter;

import com.applovin.impl.sdk.ad.l_2;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;

import app.download.SeekRunnable;
import app.module.AppContext;
import app.module.Logger;
import cast.CastPlayer;
import cast.ResultCallback2;
import cast.control.ImageTransitionCallback;
import cast.control.MediaStateCallback;
import cast.control.VolumeSetCallback;
import io.bidmachine.h_2;
import io.bidmachine.v_2;
import media.MediaInfo2;

/**
 * A Google Cast device, reached through its media route: picking it starts a Cast session, whose
 * remote media client then plays what is loaded. Media client calls run on the main thread.
 */
public final class CastDevice implements CastPlayer {
    public static final Logger LOG = new Logger("GoogleCastDevice");

    /** What the device shows: a video (Default) or a picture (Image). */
    public enum Mode {
        Default,
        Image
    }

    /**
     * Shared state this device reads on every call: the session, its media client, pendingLoad and
     * the context used to reach MediaRouter.
     */
    public final GoogleCastController controller;
    /**
     * Identifies the device: its name is the name shown, and its id decides isSameDevice.
     */
    public final MediaRouter.RouteInfo route;
    /**
     * Starts as Default; this class itself never assigns it.
     */
    public Mode mode = Mode.Default;

    public CastDevice(GoogleCastController controller, MediaRouter.RouteInfo route) {
        this.controller = controller;
        this.route = route;
    }

    @Override
    public String getName() {
        return route.getName();
    }

    @Override
    public boolean isSameDevice(CastPlayer castPlayer) {
        // Two players match only when both are CastDevice with equal route ids, so a player of
        // another CastPlayer type never matches, even one with the same name.
        return castPlayer instanceof CastDevice && route.getId().equals(((CastDevice) castPlayer).route.getId());
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void loadUrl(Context context, String url, ResultCallback2<Boolean> callback) {
        load(new CastLoadTask(controller, new DefaultModeCallback(this, callback), Uri.parse(url).getLastPathSegment(), url));
    }

    @Override
    public void playUrl(Context context, String url, ResultCallback2<Boolean> callback) {
        // Does exactly what loadUrl does.
        loadUrl(context, url, callback);
    }

    /** Runs the load now on a connected session, else once picking the route has started one. */
    private void load(CastLoadTask task) {
        AppContext.post(() -> {
            // refreshSession runs before controller.session is read, so the connected check uses
            // whatever it sets.
            controller.refreshSession();
            CastSession session = controller.session;
            if (session != null && session.isConnected()) {
                task.run();
                return;
            }
            // Only one load waits at a time: a second call made before the session connects
            // replaces the first task.
            controller.pendingLoad = task;
            MediaRouter.getInstance(controller.context).selectRoute(route);
        });
    }

    @Override
    public void showImage(String url, ImageTransitionCallback callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            // Unlike load, a picture is never parked for a later session: with no media client the
            // callback gets false at once.
            if (client == null) {
                callback.onResult(false);
                return;
            }
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
            MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_NONE)
                    .setContentType("image/*").setMetadata(metadata).build();
            client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).build())
                    .setResultCallback(new ImageLoadCallback(new ImageModeCallback(this, callback)));
        });
    }

    @Override
    public void play(ResultCallback2<Boolean> callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            if (client == null) {
                // Only play accepts a null callback; pause, resume and stop call theirs without a
                // check.
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
            // The callback hears whether the receiver accepted the command, not that playback has
            // begun.
            client.play().setResultCallback(result -> {
                if (callback != null) {
                    callback.onResult(result.getStatus().isSuccess());
                }
            });
        });
    }

    @Override
    public void pause(h_2 callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            if (client == null) {
                callback.d(false);
                return;
            }
            client.pause().setResultCallback(new PauseResultCallback(callback));
        });
    }

    @Override
    public void resume(long position, v_2 callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            if (client == null) {
                callback.d(false);
                return;
            }
            client.play().setResultCallback(result -> callback.d(result.getStatus().isSuccess()));
        });
    }

    @Override
    public void stop(l_2 callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            if (client == null) {
                // With no client, stop reports true, while pause and resume report false.
                callback.d(true);
                return;
            }
            client.stop().setResultCallback(result -> callback.d(result.getStatus().isSuccess()));
        });
    }

    @Override
    public boolean setPosition(long position) {
        // Returns false only when there is no client; true means the seek was posted, not that it
        // succeeded, since SeekRunnable runs later.
        if (controller.mediaClient == null) {
            return false;
        }
        AppContext.post(new SeekRunnable(this, position, 1));
        return true;
    }

    @Override
    public void getPosition(ResultCallback2<Long> callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            // The position is in milliseconds, as RemoteMediaClient gives it, and 0 without a
            // client.
            callback.onResult(client == null ? 0L : client.getApproximateStreamPosition());
        });
    }

    @Override
    public void getDuration(ResultCallback2<Long> callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            // The duration is in milliseconds and 0 without a client, so a caller cannot tell a
            // missing client from a zero length.
            callback.onResult(client == null ? 0L : client.getStreamDuration());
        });
    }

    @Override
    public void getPlayState(MediaInfo2 lastState, long lastUpdateTime, MediaStateCallback callback) {
        AppContext.post(() -> {
            RemoteMediaClient client = controller.mediaClient;
            if (client == null) {
                callback.onResult(MediaInfo2.NO_MEDIA_PRESENT);
                return;
            }
            // Buffering and loading both map to TRANSITIONING; any other state, such as
            // PLAYER_STATE_UNKNOWN, falls to default and returns lastState unchanged.
            switch (client.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    callback.onResult(MediaInfo2.PLAYING);
                    return;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    callback.onResult(MediaInfo2.PAUSED_PLAYBACK);
                    return;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                case MediaStatus.PLAYER_STATE_LOADING:
                    callback.onResult(MediaInfo2.TRANSITIONING);
                    return;
                case MediaStatus.PLAYER_STATE_IDLE:
                    callback.onResult(MediaInfo2.STOPPED);
                    return;
                default:
                    callback.onResult(lastState);
            }
        });
    }

    @Override
    public void getVolume(ResultCallback2<Float> callback) {
        AppContext.post(() -> {
            CastSession session = controller.session;
            // The session volume is a double from 0 to 1, narrowed to float; 0 without a session.
            callback.onResult(session == null ? 0F : (float) session.getVolume());
        });
    }

    @Override
    public void setVolume(float volume, VolumeSetCallback callback) {
        AppContext.post(() -> {
            CastSession session = controller.session;
            boolean success = false;
            if (session != null) {
                try {
                    // setVolume can throw IOException; success then stays false, and the callback
                    // still runs exactly once either way.
                    session.setVolume(volume);
                    success = true;
                } catch (IOException e) {
                    LOG.error("Failed to set the volume", e);
                }
            }
            callback.onResult(success);
        });
    }

    @Override
    public void setMuted(boolean muted) {
        AppContext.post(() -> {
            CastSession session = controller.session;
            if (session != null) {
                try {
                    // There is no callback here: a failure to mute is only logged, and with no
                    // session nothing happens.
                    session.setMute(muted);
                } catch (IOException e) {
                    LOG.error("Failed to mute", e);
                }
            }
        });
    }

    /** Ends the Cast session by leaving the device's route. */
    @Override
    public void release() {
        AppContext.post(() -> {
            // Cleared first, so a load parked by load() is dropped even when the route is not
            // selected.
            controller.pendingLoad = null;
            // unselect acts on whichever route is selected, so this check keeps release from
            // ending another device's session.
            if (route.isSelected()) {
                MediaRouter.getInstance(controller.context).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
            }
        });
    }
}
