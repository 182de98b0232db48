/*
 * Applies lock rules to each activity lifecycle event that AppLifecycleTracker reports. On
 * creation it sets FLAG_SECURE when screenshots are not allowed; on resume it asks AppLockManager
 * to show the lock screen if the unlocked flag is false. Activities whose class name is in
 * IGNORE_ACTIVITY_SET skip the lock check, but the screenshot rule runs before that test and still
 * applies to them. Other events are only logged.
 */
package app.lock;

import android.app.Activity;
import android.view.WindowManager;

import app.controller.AppSettings;
import app.module.AppLifecycleTracker;

/**
 * Blocks screenshots of created activities when they are not allowed, and shows Locking when an
 * {@link Activity} resumes while the app is not unlocked.
 */
public final class LockActivityCallback implements AppLifecycleTracker.ActivityLifecycleListener {

    public final AppLockManager lockManager;

    public LockActivityCallback(AppLockManager lockManager){
        this.lockManager = lockManager;
    }

    @Override
    public void onActivityLifecycle(Activity activity, AppLifecycleTracker.ActivityEvent event) {

        if (event == AppLifecycleTracker.ActivityEvent.onCreate) {
            if (!AppSettings.isScreenshotAllowed(activity)) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        String activityName = activity.getClass().getName();
        // Compares the fully qualified class name, so entries in the set must use the getName
        // form, not the simple name.
        if (AppLockManager.IGNORE_ACTIVITY_SET.contains(activityName)) {
            AppLockManager.logger.info("In IGNORE_ACTIVITY_SET. Pass show locking");
            return;
        }

        // Only resume triggers locking, so an activity created earlier is still covered when it
        // returns to the front after the unlocked flag was cleared.
        if (event == AppLifecycleTracker.ActivityEvent.onResume) {
            AppLockManager.logger.info("(" + activity.getClass().getSimpleName() + ") onResume. Unlock: " + AppSettings.isUnlocked(lockManager.context));
            if (AppSettings.isUnlocked(activity)) {
                return;
            }

            AppLockManager.logger.info("Not unlocked. Show Locking, activity: " + activity.getClass().getSimpleName());
            lockManager.showLocking(activity, AppLockManager.LockTrigger.Resume);

        } else if (event == AppLifecycleTracker.ActivityEvent.onCreate) {

            AppLockManager.logger.info("(" + activity.getClass().getSimpleName() + ") onCreate. Unlock: " + AppSettings.isUnlocked(lockManager.context));

        } else if (event == AppLifecycleTracker.ActivityEvent.onDestroy) {

            AppLockManager.logger.info("(" + activity.getClass().getSimpleName() + ") onDestroy. Unlock: " + AppSettings.isUnlocked(lockManager.context));

        }
    }

}
