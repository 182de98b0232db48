/*
 * Creates a platform media-metrics playback session, optionally hands it to the player, and
 * records its session id in the shared holder. It returns early with a warning when the metrics
 * service is absent, and the holder's current session must not already have an id.
 */
package app.dispatch2;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import androidx.media3.exoplayer.c_2;

import app.media2.PlaybackSession;
import app.media2.SessionHolder;
import app.media2.SessionIds;
import base.Preconditions;
import util.PlayerLog;

public final class MetricsSessionCreator implements Runnable {
    public final Context context;
    public final boolean attachToPlayer;
    public final c_2 player;
    public final SessionHolder sessionHolder;

    public MetricsSessionCreator(Context context, boolean attachToPlayer, c_2 player, SessionHolder sessionHolder) {
        this.context = context;
        this.attachToPlayer = attachToPlayer;
        this.player = player;
        this.sessionHolder = sessionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackSession playbackSession;
        Context context = this.context;
        boolean attachToPlayer = this.attachToPlayer;
        c_2 player = this.player;
        SessionHolder sessionHolder = this.sessionHolder;
        // getSystemService can return null when the service is not available on the device, which
        // leaves playbackSession null below.
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService(Context.MEDIA_METRICS_SERVICE);
        if (mediaMetricsManager == null) {
            playbackSession = null;
        } else {
            playbackSession = new PlaybackSession(context, mediaMetricsManager.createPlaybackSession());
        }
        if (playbackSession == null) {
            PlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        if (attachToPlayer) {
            player.t.z(playbackSession);
        }
        LogSessionId sessionId = playbackSession.platformSession.getSessionId();
        // Locking the holder keeps the unset check and the assignment together, so two runs cannot
        // both see an unset id and write.
        synchronized (sessionHolder) {
            SessionHolder.Session session = sessionHolder.current;
            // Dereferences the current session so a null session fails here, before its id is
            // read.
            session.getClass();
            LogSessionId logSessionId = session.logSessionId;
            LogSessionId noneSessionId = LogSessionId.LOG_SESSION_ID_NONE;
            Preconditions.checkState(SessionIds.isUnset(logSessionId));
            session.logSessionId = sessionId;
        }
    }
}
