/*
 * Drives PasscodeLockActivity with "type" 0 through a first and a second entry of the same four
 * digits. The digits go through an ActivityCallback dial pad, and the main looper is idled after
 * each entry. The stored passcode is compared as a hash, and the screen must finish. tearDown
 * clears both the safety email and the passcode, so later tests start with neither.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AppSettings;
import app.controller.LockPinManager;
import lock.ActivityCallback;

/** Setting a passcode: four digits twice; with a safety email already set, the passcode is kept. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockActivityTest {

    @After
    public void tearDown() {
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "SafetyEmail", null);
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "LockPin", null);
    }

    private static void dial(PasscodeLockActivity activity, String digits) {
        // The 4 is the digit count. A new callback per entry means each call to dial starts from
        // an empty pad.
        ActivityCallback keys = new ActivityCallback(activity, 4);
        for (char c : digits.toCharArray()) {
            // Subtracting '0' turns a digit character into its value, so '3' becomes 3.
            keys.onDialPadClick(c - '0');
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewPasscodeIsConfirmedThenKept() {
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "SafetyEmail", "owner@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasscodeLockActivity.class).putExtra("type", 0);
        ActivityController<PasscodeLockActivity> controller = Robolectric.buildActivity(PasscodeLockActivity.class, intent).setup();
        PasscodeLockActivity activity = controller.get();

        dial(activity, "1234");
        // 3 is the stage that the first complete entry leads to, before confirmation.
        assertEquals(3, activity.stage);
        dial(activity, "1234");

        assertTrue(new LockPinManager(activity).hasLockPin());
        // Only the hash of the digits is stored under "LockPin", never the digits themselves.
        assertEquals(LockPinManager.hashString("1234"), AppSettings.prefs.getString(activity, "LockPin", null));
        assertTrue(activity.isFinishing());
        // No rule closes this screen, so the test destroys it itself.
        controller.pause().stop().destroy();
    }
}
