/*
 * Tests the app lock on `MainActivity`. While screenshots are disallowed the window carries
 * `FLAG_SECURE`. Stopping the activity clears the "is_unlocked" preference, and resuming then
 * starts `PasscodeLockActivity`. A screen-off broadcast also clears the preference and starts the
 * same passcode screen. Because these settings live in shared preferences and in the
 * `AppLifecycleTracker` singleton, `tearDown` resets them for later tests.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AppSettings;
import app.module.AppLifecycleTracker;

/** With the lock on, screens block screenshots, and after leaving the app or the screen going off the passcode is asked again. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @After
    public void tearDown() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLockEnabled(app, false);
        AppSettings.prefs.putBoolean(app, "is_unlocked", false);
        AppSettings.setScreenshotAllowed(app, true);
        // Drops the tracker's reference so this test's destroyed activity is not seen as current
        // later.
        AppLifecycleTracker.getInstance().currentActivity = null;
    }

    /**
     * Drains the activity's queued starts and returns the passcode screen's class name on its
     * first match, or null if there is none. Other starts are consumed and skipped.
     */
    private static String nextScreen(MainActivity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(PasscodeLockActivity.class.getName())) {
                return started.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void leavingTheAppOrTurningTheScreenOffLocksItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLockEnabled(app, true);
        AppSettings.setScreenshotAllowed(app, false);
        // Marking the app unlocked first keeps the initial setup from asking for the passcode,
        // which the `assertNull` below depends on.
        AppSettings.prefs.putBoolean(app, "is_unlocked", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertNull(nextScreen(activity));
        // Screenshots were disallowed, so the window carries the secure flag.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        // Going to the background alone clears the unlock.
        assertFalse(AppSettings.isUnlocked(app));
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(PasscodeLockActivity.class.getName(), nextScreen(activity));

        AppSettings.prefs.putBoolean(app, "is_unlocked", true);
        // The screen-off broadcast must lock the app again even though it was just marked
        // unlocked.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Advances the main looper's clock by 2 seconds so that work delayed after the broadcast
        // runs as well.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(AppSettings.isUnlocked(app));
        assertEquals(PasscodeLockActivity.class.getName(), nextScreen(activity));
        controller.pause().stop().destroy();

        AppSettings.setScreenshotAllowed(app, true);
        AppSettings.prefs.putBoolean(app, "is_unlocked", true);
        ActivityController<MainActivity> allowed = Robolectric.buildActivity(MainActivity.class).setup();
        // With screenshots allowed again, a newly created activity has the secure flag clear.
        assertEquals(0, allowed.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        allowed.pause().stop().destroy();
    }
}
