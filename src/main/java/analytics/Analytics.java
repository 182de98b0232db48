/*
 * Keeps a lazily created singleton that passes analytics events on to registered track handlers.
 * logEvent copies eventHandlers under that list's lock and calls each handler outside the lock.
 * logScreen wraps a screen name as a screen_view event. The other handler lists, the revenue
 * listeners, the first-open store and the main-thread handler are fields that no method in this
 * file reads.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import app.module.AppContextHolder;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.revenue.RevenueListener;
import tracking.TrackHandler;

/**
 * The app's analytics: events and screens go to every registered event handler (the app
 * registers them at start, see CommonAppDelegate).
 */
public final class Analytics {
    public static final Logger logger = new Logger("Analytics");
    public static final Logger LOG = logger;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile Analytics instance;

    public AppContextHolder context;
    public final List<TrackHandler> handlers = new ArrayList<>();
    public final List<TrackHandler> eventHandlers = new ArrayList<>();
    public final List<TrackHandler> propertyHandlers = new ArrayList<>();
    /** Hear each in-app purchase's revenue. */
    public final List<RevenueListener> listeners = new CopyOnWriteArrayList<>();
    public boolean initialized;
    public final FirstOpenState firstOpenState = new FirstOpenState();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the first-open event was sent, kept across starts. */
    public static final class FirstOpenState {
        public final PreferenceStore prefs = PreferenceStores.create("analytics");
    }

    public static Analytics getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public static Analytics get() {
        return getInstance();
    }

    public static Analytics newEvent() {
        return getInstance();
    }

    /** Sends the event, with its parameters (null for none), to each event handler. */
    public void logEvent(String name, Map<String, ?> params) {
        // A null params map becomes an empty map, so handlers never receive null.
        Map<String, ?> values = params != null ? params : new HashMap<String, Object>();
        logger.debug("logEvent: " + name + " " + values);
        List<TrackHandler> targets;
        synchronized (eventHandlers) {
            // The snapshot is taken under the list's lock and the handlers run outside it, so
            // handler calls never hold the lock, and changes to the list during dispatch do not
            // affect this event.
            targets = new ArrayList<>(eventHandlers);
        }
        for (TrackHandler target : targets) {
            target.trackEvent(name, values);
        }
    }

    public void sendEvent(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public void logScreen(String screenName) {
        HashMap<String, Object> params = new HashMap<>();
        // For example, logScreen("home") sends a screen_view event with {screen_name=home}.
        params.put("screen_name", screenName);
        logEvent("screen_view", params);
    }
}
