/*
 * Locks the app when it goes to the background within two minutes of an interstitial or rewarded
 * ad being shown and not yet closed. It reads the show time that AdShowTimeRecorder writes into
 * the delegate, and foreground events do nothing.
 */
package app.ads3;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.lock.AppLockManager;
import app.module.AppLifecycleTracker;

public final class AppOpenBackgroundListener implements AppLifecycleTracker.AppForegroundListener {

    public final AdsAppDelegate owner;

    public AppOpenBackgroundListener(final AdsAppDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onAppForeground(@Nullable final Activity activity) {
    }

    @Override
    public final void onAppBackground(@Nullable final Activity activity) {
        // Locking needs an activity, so a background event without one is ignored.
        if (activity == null) {
            return;
        }

        final AdsAppDelegate owner = this.owner;
        final long lastAdShownTime = owner.lastAdShownTime;
        if (lastAdShownTime <= 0L) {
            return;
        }

        // A full-screen ad shown within the last two minutes caused this background switch
        final long elapsed = SystemClock.elapsedRealtime() - lastAdShownTime;
        // For example, an ad shown at 10000 ms and a background event at 50000 ms give 40000,
        // which is below 120000, so the app locks; at 140000 ms the gap is 130000 and nothing
        // happens.
        if (elapsed < 120000L) {
            AdsAppDelegate.LOGGER.info("onAppGoBackground because AD showing, Locking and AppOpen skip once.");
            AppLockManager.getInstance().lock(activity);
        }
    }
}
