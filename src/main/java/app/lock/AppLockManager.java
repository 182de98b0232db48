package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app lock: while it is on ("enable_lock") and the session is not unlocked ("is_unlocked"),
 * a screen that resumes or comes to the foreground shows the passcode screen. Leaving for another
 * app on purpose (sharing, opening a file, an ad) skips the next lock once.
 */
public final class AppLockManager {
    public static final Logger logger = new Logger("AppLockManager");
    public static final Logger LOG = logger;
    private static final AppLockManager instance = new AppLockManager();
    /** The app's settings, where the lock keeps its state. */
    private static final PreferenceStore prefs = PreferenceStores.create("Kidd");
    private static final String LOCK_ACTIVITY = "com.drasavik.main.ui.activity.PasscodeLockActivity";

    /** Screens that never show the lock over themselves. */
    public static final Set<String> IGNORE_ACTIVITY_SET = new HashSet<>(Arrays.asList(LOCK_ACTIVITY,
            "com.drasavik.main.ui.activity.LockCoverActivity",
            "com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity"));

    public enum LockTrigger {
        Resume, ForeGround
    }

    public Context context;
    /** When the app last went to the background (elapsed realtime). */
    public long backgroundTime;
    public boolean delayLockEnabled;
    /** The passcode was entered since the process started. */
    public boolean unlockedOnce;
    /** When the passcode screen was last shown (elapsed realtime). */
    public long lastLockTime;
    private volatile boolean skipNextLock;

    public static AppLockManager getInstance() {
        return instance;
    }

    /** Shows the passcode screen over the activity, unless the lock is off, passed or skipped once. */
    public void showLocking(Activity activity, LockTrigger trigger) {
        if (activity == null || !prefs.getBoolean(activity, "enable_lock", false)
                || prefs.getBoolean(activity, "is_unlocked", false)) {
            return;
        }
        if (skipNextLock) {
            skipNextLock = false;
            logger.info("Skip locking once, trigger: " + trigger);
            return;
        }
        if (System.currentTimeMillis() < prefs.getLong(activity, "pass_lock_expire_time", 0L)) {
            logger.info("In pass lock time, trigger: " + trigger);
            return;
        }
        lastLockTime = android.os.SystemClock.elapsedRealtime();
        Intent intent = new Intent().setClassName(activity, LOCK_ACTIVITY);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /** The next lock is skipped: the user leaves for another app on purpose. */
    public void skipNextLock(Context context) {
        skipNextLock = true;
    }

    public void markExternalLaunch(Context context) {
        skipNextLock(context);
    }

    public void onExternalActivityStarted(Activity activity) {
        skipNextLock(activity);
    }

    public void onExternalAppOpened(Activity activity) {
        skipNextLock(activity);
    }

    /** An ad took the app to the background: it comes back without the lock once. */
    public void lock(Activity activity) {
        skipNextLock(activity);
    }

    public static void disableLockOnce(Context context) {
        instance.skipNextLock(context);
    }

    public static void prepare(Activity activity) {
        instance.skipNextLock(activity);
    }

    public static void refreshLock(Activity activity) {
        instance.skipNextLock(activity);
    }

    /** The passcode was entered with delayed locking on: the session stays unlocked until the screen goes off. */
    public void markDelayed(Context context) {
        delayLockEnabled = true;
        prefs.putBoolean(context, "is_unlocked", true);
    }

    /** The user just turned the lock on with the passcode: this session counts as unlocked. */
    public void onLockEnabled(Context context) {
        prefs.putBoolean(context, "is_unlocked", true);
    }

    public static void applyLockSettings(Context context) {
        instance.onLockEnabled(context);
    }

    public static void applyLock(Context context) {
        instance.onLockEnabled(context);
    }
}
