/*
 * Holds the shared Cast state that other classes read and write through public fields: a route
 * selector limited to one receiver's control category, the current CastSession with its
 * RemoteMediaClient, and a load waiting for a session. The constructor registers an inner session
 * listener with the shared CastContext. That listener fills session and mediaClient when a session
 * starts, runs any pending load, and clears all three fields when the session ends. refreshSession
 * offers a pull-based way to copy the framework's current connected session.
 */
package app.cast3;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.module.Logger;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import androidx.mediarouter.media.MediaRouteSelector;

import java.util.ArrayList;

public final class GoogleCastController {

    public static final Logger LOG = new Logger("GoogleCastController");

    /**
     * Passed to categoryForCast to build the control category that the selector filters on.
     */
    private static final String GOOGLE_CAST_RECEIVER_ID       = "CC1AD845";

    public final Context context;
    public final MediaRouteSelector selector;
    public boolean initialized;
    public final SessionListener sessionListener = new SessionListener();
    public RouteListener routeListener;

    /**
     * Set together by refreshSession or onSessionStarted and cleared together in onSessionEnded;
     * CastLoadTask fails unless both are non-null.
     */
    public RemoteMediaClient mediaClient;
    public CastSession session;
    /**
     * Run by onSessionStarted when it is set; cleared when a session ends.
     */
    public CastLoadTask pendingLoad;


    public GoogleCastController(final Context context) {
        this.context = context;
        final String category = CastMediaControlIntent.categoryForCast(GOOGLE_CAST_RECEIVER_ID);
        // Fails construction early rather than building a selector with no category.
        if (category == null) throw new IllegalArgumentException("category must not be null");
        final ArrayList<String> controlCategories = new ArrayList<>();
        if (!controlCategories.contains(category)) {
            controlCategories.add(category);
        }

        Bundle controlFilters = new Bundle();
        controlFilters.putStringArrayList("controlCategories", controlCategories);

        // fromBundle reads the list under the controlCategories key, so only routes that advertise
        // this category match.
        this.selector = MediaRouteSelector.fromBundle(controlFilters);

        if (!initialized) {
            // Registration is filtered to CastSession, which is why each listener callback can
            // cast its Session argument.
            CastContext.getSharedInstance(context).getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            initialized = true;
        }
    }


    /**
     * Any exception, such as one from getting the shared CastContext, is logged and swallowed, so
     * callers carry on with the fields they already had.
     */
    public final void refreshSession() {
        try {
            final CastContext castContext = CastContext.getSharedInstance(context);
            final CastSession session2 = castContext.getSessionManager().getCurrentCastSession();
            // A session that exists but is not connected is ignored rather than clearing the
            // earlier values.
            if (session2 != null && session2.isConnected()) {
                session = session2;
                mediaClient = session.getRemoteMediaClient();
            }
        } catch (Exception e) {
            LOG.error(null, e);
        }
    }


    /**
     * 监听Cast session变化
     */
    final class SessionListener implements SessionManagerListener {
        @Override
        public void onSessionStarting(@NonNull Session session) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionStarting > ");
        }

        @Override
        public void onSessionStarted(@NonNull Session session, @NonNull String sessionId) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionStarted > ");
            // Both fields are stored before the pending load runs, because CastLoadTask reads
            // them.
            GoogleCastController.this.session = castSession;
            mediaClient = castSession.getRemoteMediaClient();
            if (pendingLoad != null) pendingLoad.run();
        }

        @Override
        public void onSessionStartFailed(@NonNull Session session, int statusCode) {
            final CastSession castSession = (CastSession) session;
            LOG.error("==============> GoogleCastController > onSessionStartFailed > ", null);
        }

        @Override
        public void onSessionEnding(@NonNull Session session) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionEnding > ");
        }

        @Override
        public void onSessionEnded(@NonNull Session session, int statusCode) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionEnded > ");
            // Clearing the pending load here keeps it from running on a later session.
            GoogleCastController.this.session = null;
            GoogleCastController.this.mediaClient = null;
            GoogleCastController.this.pendingLoad = null;
        }

        @Override
        public void onSessionResuming(@NonNull Session session, @NonNull String sessionId) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionResuming > ");
        }

        @Override
        public void onSessionResumed(@NonNull Session session, boolean wasSuspended) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionResumed > ");
        }

        @Override
        public void onSessionResumeFailed(@NonNull Session session, int statusCode) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionResumeFailed > ");
        }

        @Override
        public void onSessionSuspended(@NonNull Session session, int reason) {
            final CastSession castSession = (CastSession) session;
            LOG.debug("==============> GoogleCastController > onSessionSuspended > ");
        }
    }

}
