/*
 * Checks that ChangeEmailActivity keeps its confirm button disabled until the email field holds
 * something address-shaped, then stores the address as the safety email and finishes on confirm.
 * tearDown writes null to "SafetyEmail" so the stored address does not carry into other tests.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.controller.AppSettings;

/** Passcode recovery's change of the safety email: only an address can be confirmed, and it is kept. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailActivityTest {

    @After
    public void tearDown() {
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "SafetyEmail", null);
    }

    @Test
    public void confirmWaitsForAnAddressThenKeepsIt() {
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        assertFalse(activity.confirmButton.isEnabled());

        // The button state is checked straight after setText without idling the looper, so the
        // activity must update it synchronously as the text changes.
        activity.emailEditText.setText("not an address");
        assertFalse(activity.confirmButton.isEnabled());

        activity.emailEditText.setText("owner@example.com");
        assertTrue(activity.confirmButton.isEnabled());
        activity.confirmButton.performClick();

        assertEquals("owner@example.com", AppSettings.getSafetyEmail(activity));
        assertTrue(activity.isFinishing());
    }
}
