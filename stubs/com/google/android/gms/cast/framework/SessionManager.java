// Stand-in for the Cast framework's SessionManager (see CastContext): picking a Cast media route
// starts a Cast session with that device, leaving the route ends it; listeners hear both.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A route counts as Cast when a control filter category starts with the Cast category; selecting
 * one ends any current session and starts a connected CastSession with a random id, while
 * unselecting any route ends it and stops the TV's media.
 */
public class SessionManager {
    private static final String CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST";
    private final Context context;
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession current;
    /** Held: the media router keeps its instances, and so their callbacks, only weakly. */
    private final MediaRouter router;

    SessionManager(Context context) {
        this.context = context;
        router = MediaRouter.getInstance(context);
        router.addCallback(MediaRouteSelector.EMPTY, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                for (String category : route.getControlFilters().isEmpty() ? new ArrayList<String>() : categories(route)) {
                    if (category.startsWith(CAST_CATEGORY)) {
                        start(route);
                        return;
                    }
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
                endCurrentSession(true);
            }
        }, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
    }

    private static List<String> categories(MediaRouter.RouteInfo route) {
        List<String> categories = new ArrayList<>();
        for (android.content.IntentFilter filter : route.getControlFilters()) {
            for (int i = 0; i < filter.countCategories(); i++) {
                categories.add(filter.getCategory(i));
            }
        }
        return categories;
    }

    private void start(MediaRouter.RouteInfo route) {
        endCurrentSession(true);
        CastSession session = new CastSession(context, CAST_CATEGORY, UUID.randomUUID().toString());
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.connected = true;
        current = session;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    /**
     * The session class is ignored, so every listener hears CastSession events, unlike the served
     * manager, which reports only sessions of the class given.
     */
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add((SessionManagerListener<Session>) listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        session.connected = false;
        current = null;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
