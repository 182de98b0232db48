/*
 * Wraps Context.startService and startForegroundService so that a refused start is caught and
 * becomes a false result instead of an exception. getInstance lazily builds the single instance
 * with double-checked locking. Each public start method goes through the private start, passes its
 * boolean to an optional callback on the caller's thread, and then returns the same boolean.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.module.Logger;

/**
 * Starts the app's services, in the foreground where asked (Android 8 and later); a start the
 * system refuses (a background start, say) is logged and reported as failed.
 */
public final class IntentDispatcher {
    public static final Logger LOG = new Logger("IntentDispatcher");
    /**
     * Volatile so that the unlocked first check in getInstance sees an instance fully built by
     * another thread.
     */
    private static volatile IntentDispatcher instance;

    public final Context context;

    public interface StartResultCallback {
        void onStartResult(boolean success);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /** Hears a setting that the dispatched service follows being turned on or off. */
    public interface Listener {
        void onToggled(boolean on);
    }

    private IntentDispatcher(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static IntentDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (IntentDispatcher.class) {
                if (instance == null) {
                    instance = new IntentDispatcher(context);
                }
            }
        }
        return instance;
    }

    private boolean start(Intent intent, boolean foreground) {
        try {
            // Below Android 8 startForegroundService does not exist, so there a foreground request
            // falls back to a plain startService.
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (RuntimeException e) {
            LOG.error("Cannot start service " + intent.getComponent(), e);
            return false;
        }
    }

    public boolean startService(Intent intent, boolean foreground, StartResultCallback callback) {
        boolean started = start(intent, foreground);
        if (callback != null) {
            callback.onStartResult(started);
        }
        return started;
    }

    /**
     * Gives exactly the same result as startService.
     */
    public boolean startServiceSafely(Intent intent, boolean foreground, StartResultCallback callback) {
        return startService(intent, foreground, callback);
    }

    public boolean dispatch(Intent intent, boolean foreground, ResultCallback callback) {
        boolean started = start(intent, foreground);
        if (callback != null) {
            callback.onResult(started);
        }
        return started;
    }
}
