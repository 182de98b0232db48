package processmonitor;

import android.content.Context;

import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/**
 * Follows the life of the app's process: when it started, how many times, and (through a
 * heartbeat) how long the previous one lived.
 */
public final class ProcessMonitor {
    public static final Logger logger = new Logger("ProcessMonitor");
    public static final PreferenceStore prefs = PreferenceStores.create("process_monitor");
    public static volatile ProcessMonitor instance;

    public final Context context;
    public volatile boolean started;
    public volatile int tickCount;

    public ProcessMonitor(Context context) {
        this.context = context.getApplicationContext();
    }
}
