/*
 * Reacts to the app moving between foreground and background on behalf of AppLockManager. When the
 * app comes to the foreground, it shows the lock screen unless the device screen is not
 * interactive. When the app goes to the background, it records the time in the manager's
 * backgroundTime and clears the stored unlocked flag, so the next foreground entry finds the app
 * locked.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.drasavik.application.MainApplication;

import app.controller.AppSettings;
import app.module.AppLifecycleTracker;
import app.util2.ScreenUtils;

/**
 * Listener to detect when {@link MainApplication} goes to background/foreground. Then show Locking.
 */
public final class AppForegroundCallback implements AppLifecycleTracker.AppForegroundListener {

    public final AppLockManager lockManager;
    public final MainApplication app;

    public AppForegroundCallback(AppLockManager lockManager, MainApplication app) {
        this.lockManager = lockManager;
        this.app = app;
    }

    @Override
    public void onAppForeground(Activity activity) {
        AppLockManager.logger.info("onAppGoForeground, activity: " + (activity == null ? "null" : activity.getClass().getSimpleName()) + ", isUnlocked: " + AppSettings.isUnlocked(lockManager.context));

        Context context = lockManager.context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn;
        // Without a PowerManager the screen is treated as on, so locking still goes ahead.
        if (powerManager == null) {
            ScreenUtils.logger.error("PowerManager is null, return true as default", null);
            screenOn = true;
        } else {
            screenOn = powerManager.isInteractive();
        }
        if (!screenOn) {
            AppLockManager.logger.info("Screen is not on, cancel showing locking.");
            return;
        }

        lockManager.showLocking(activity, AppLockManager.LockTrigger.ForeGround);
    }

    @Override
    public void onAppBackground(Activity activity) {
        AppLockManager.logger.info("onAppGoBackground");
        // Uses elapsedRealtime, which keeps counting through deep sleep, so the value can be
        // compared with later readings such as the one in ScreenOffReceiver.
        lockManager.backgroundTime = SystemClock.elapsedRealtime();

        if (!AppSettings.isUnlocked(app)) {
            return;
        }

        AppSettings.prefs.putBoolean(app, "is_unlocked", false);
    }
}
