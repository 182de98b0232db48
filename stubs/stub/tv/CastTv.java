// Stand-in for a Google Cast device (a Chromecast on the LAN), which can't be had on this machine:
// it shows up as a media route with the Cast category, and its receiver plays what it is loaded
// with: it fetches the media, takes its duration, and keeps the play state and position that
// play, pause, seek and stop change. Used by the stand-in Cast framework classes
// (com.google.android.gms.cast.framework.*).
package stub.tv;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaStatus;

public final class CastTv extends MediaRouteProvider {
    public static final String ROUTE_ID = "stand-in-cast-tv";
    public static final String NAME = "Cast TV";
    private static CastTv instance;

    public String contentUrl;
    public int playerState = MediaStatus.PLAYER_STATE_IDLE;
    public long durationMs;
    public double volume = 0.5;
    public boolean muted;
    private long positionMs;
    private long playingSince;

    private CastTv(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID));
        filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        setDescriptor(new MediaRouteProviderDescriptor.Builder()
                .addRoute(new MediaRouteDescriptor.Builder(ROUTE_ID, NAME)
                        .addControlFilter(filter)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                        .build())
                .build());
    }

    /** The TV, on the LAN from the first call on (call on the main thread). */
    public static synchronized CastTv get(Context context) {
        if (instance == null) {
            instance = new CastTv(context.getApplicationContext());
            MediaRouter.getInstance(context).addProvider(instance);
        }
        return instance;
    }

    public static synchronized CastTv get() {
        return instance;
    }

    /** Fetches the media; false if it can't be had, else it plays from the start. */
    public boolean load(String url) {
        MediaProbe.Result media = MediaProbe.fetch(url);
        synchronized (this) {
            if (!media.reachable) {
                playerState = MediaStatus.PLAYER_STATE_IDLE;
                return false;
            }
            contentUrl = url;
            durationMs = media.durationMs;
            positionMs = 0;
            setState(MediaStatus.PLAYER_STATE_PLAYING);
            return true;
        }
    }

    public synchronized boolean play() {
        if (contentUrl == null) {
            return false;
        }
        setState(MediaStatus.PLAYER_STATE_PLAYING);
        return true;
    }

    public synchronized boolean pause() {
        if (contentUrl == null) {
            return false;
        }
        setState(MediaStatus.PLAYER_STATE_PAUSED);
        return true;
    }

    public synchronized boolean stop() {
        setState(MediaStatus.PLAYER_STATE_IDLE);
        contentUrl = null;
        positionMs = 0;
        return true;
    }

    public synchronized boolean seek(long position) {
        if (contentUrl == null) {
            return false;
        }
        positionMs = Math.max(0, durationMs > 0 ? Math.min(position, durationMs) : position);
        playingSince = System.currentTimeMillis();
        return true;
    }

    public synchronized long position() {
        long position = positionMs;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += System.currentTimeMillis() - playingSince;
        }
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    private void setState(int state) {
        positionMs = position();
        playingSince = System.currentTimeMillis();
        playerState = state;
    }
}
