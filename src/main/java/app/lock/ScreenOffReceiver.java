package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import app.controller.AppSettings;
import app.module.AppLifecycleTracker;
import app.util2.ScreenUtils;
import app.prefs.PreferenceStore;

/**
 * A {@link BroadcastReceiver} to detect when the screen is off immediately. Then turn off 'unlock'
 * status.
 */
public final class ScreenOffReceiver extends BroadcastReceiver  {

    public final AppLockManager lockManager;

    public ScreenOffReceiver(AppLockManager lockManager) {
        this.lockManager = lockManager;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if( Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ) {
            boolean isForeground = ScreenUtils.isAppForeground(false);
            AppLockManager.logger.info("On screen off. Is foreground: " + isForeground + ", isUnlocked: " + AppSettings.isUnlocked(context));
            lockManager.delayLockEnabled = false;
            PreferenceStore preferences = AppSettings.prefs;
            preferences.putBoolean(context, "has_show_delay_lock_toast", false);
            preferences.putLong(context, "pass_lock_expire_time", 0L);
            if (AppSettings.isUnlocked(context)) {
                preferences.putBoolean(context, "is_unlocked", false);
            }
            long screenOffTime = SystemClock.elapsedRealtime() - lockManager.backgroundTime;
            long delay = (screenOffTime > 0 && screenOffTime < 2000)? 0L : 1000L;
            // A screen still in front gets the passcode screen over it, so it is there when the
            // screen comes back on.
            new Handler().postDelayed(() -> {
                if (ScreenUtils.isAppForeground(false)) {
                    lockManager.showLocking(AppLifecycleTracker.getInstance().currentActivity, AppLockManager.LockTrigger.ForeGround);
                }
            }, delay);
        }
    }
}
