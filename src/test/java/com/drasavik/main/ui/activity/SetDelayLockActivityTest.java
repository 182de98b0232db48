/*
 * Simulates two passcode unlocks soon after a lock and checks that the second one offers
 * SetDelayLockActivity, whose OK button turns on the "delay_lock_switch" preference. unlock builds
 * PasscodeLockActivity, types four digits through an ActivityCallback, and returns the intent the
 * lock screen started before destroying it. State is shared through the AppLockManager singleton
 * and through preferences, so tearDown resets the stored pin and the singleton's fields.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AppSettings;
import app.controller.LockPinManager;
import app.lock.AppLockManager;
import lock.ActivityCallback;
import social.media.downloader.video.picture.saver.R;

/** Unlocked again soon after a lock, the app offers the delayed lock, which the user turns on. */
@RunWith(RobolectricTestRunner.class)
public class SetDelayLockActivityTest {

    @After
    public void tearDown() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.prefs.putString(app, "LockPin", null);
        // The singleton outlives each test. Without these resets, the unlock state, the last lock
        // time and the delay flag would carry into later tests in the same process.
        AppLockManager.getInstance().unlockedOnce = false;
        AppLockManager.getInstance().lastLockTime = 0L;
        AppLockManager.getInstance().delayLockEnabled = false;
    }

    private static Intent unlock() {
        ActivityController<PasscodeLockActivity> controller = Robolectric.buildActivity(PasscodeLockActivity.class).setup();
        PasscodeLockActivity activity = controller.get();
        // The 4 is the passcode length, matching the four digits of "1234".
        ActivityCallback keys = new ActivityCallback(activity, 4);
        for (char c : "1234".toCharArray()) {
            // Subtracting '0' turns a digit character into its number, for example '3' into 3.
            keys.onDialPadClick(c - '0');
        }
        ShadowLooper.idleMainLooper();
        // The right pin must close the lock screen.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The lock screen is destroyed before the next unlock, so only one instance is alive at a
        // time.
        controller.pause().stop().destroy();
        return next;
    }

    @Test
    public void aSecondUnlockSoonAfterALockOffersTheDelayedLock() {
        Application app = RuntimeEnvironment.getApplication();
        new LockPinManager(app).setLockPin("1234");
        // Records a lock at the current elapsed time, so the unlocks that follow count as soon
        // after a lock.
        AppLockManager.getInstance().lastLockTime = SystemClock.elapsedRealtime();
        // The intent from the first unlock is discarded; only the second unlock is expected to
        // offer the delayed lock.
        unlock();
        Intent offer = unlock();
        assertEquals(SetDelayLockActivity.class.getName(), offer.getComponent().getClassName());

        // The offered intent itself is passed in, so the activity sees the same extras it was
        // started with.
        ActivityController<SetDelayLockActivity> controller = Robolectric.buildActivity(SetDelayLockActivity.class, offer).setup();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("SetDelayLockDialogFragment");
        dialog.requireView().findViewById(R.id.ok_btn).performClick();
        // The ok_btn click alone must store the flag; no looper idle comes before this check.
        assertTrue(AppSettings.prefs.getBoolean(app, "delay_lock_switch", false));
        controller.pause().stop().destroy();
    }
}
