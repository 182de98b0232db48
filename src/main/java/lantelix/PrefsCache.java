/*
 * Lazily opens one private SharedPreferences file on a single-thread executor, and writes doubles,
 * strings, booleans and longs to it. Each writer first asks for the file to be opened through the
 * app context when prefs is null. Opening runs asynchronously, so a write that still finds prefs
 * null after that call returns without saving. Writes use apply, so they are committed in the
 * background.
 */
package lantelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import appcore.CoreApp;

import perflog.PerfLogger;

public final class PrefsCache {
    public static PrefsCache instance;

    /**
     * Returns null while CoreApp is not set up, which getInstance signals with
     * IllegalStateException; otherwise the app is made active and its context returned.
     */
    @Nullable
    public static Context getAppContext() {
        try {
            CoreApp.getInstance();
        } catch (IllegalStateException e) {
            // The app instance is not initialized yet.
            return null;
        }
        CoreApp app = CoreApp.getInstance();
        app.ensureActive();
        return app.context;
    }

    @SuppressLint("ThreadPoolCreation")
    public static synchronized PrefsCache getInstance() {
        // Synchronized, so concurrent first calls create one instance and one executor.
        if (instance == null) {
            instance =
                    new PrefsCache(Executors.newSingleThreadExecutor());

        }
        return instance;
    }

    public final ExecutorService executor;

    /**
     * Volatile so a value set on the executor thread is seen by writers on other threads.
     */
    public volatile SharedPreferences prefs;

    public PrefsCache(ExecutorService executor) {
        this.executor = executor;
    }

    public synchronized void initPrefs(Context context) {
        if (prefs == null && context != null) {
            // Checked again on the executor, as several opens may be queued before prefs is set.
            executor.execute(() -> {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
            });

        }
    }

    public void putDouble(
            String key, double value) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        // The double is stored as its raw 64-bit pattern in a long slot, e.g. 1.0 becomes
        // 0x3FF0000000000000, so readers must use getLong and Double.longBitsToDouble.
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void putString2(
            String key, String value) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        // A null value removes the key instead of storing null.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putBoolean2(String key, boolean value) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    public static final PerfLogger logger = PerfLogger.getInstance();

    /**
     * Takes the value before the key, unlike the other writers.
     */
    public void putLong2(long value, String key) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        prefs.edit().putLong(key, value).apply();
    }

}
