/*
 * Opens BatteryPermissionActivity under Robolectric and drives its prompt dialog, found by
 * fragment tag, through two trips to the system battery optimisation list. Setup must record in
 * AppSettings that the prompt was shown automatically. Each authorize click starts the system
 * settings screen for a result. Both rounds return RESULT_CANCELED, so whether the activity
 * finishes depends on the PowerManager exemption and not on the result code.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import app.controller.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** The battery prompt sends the user to the system list and closes once the app is exempt. */
@RunWith(RobolectricTestRunner.class)
public class BatteryPermissionActivityTest {

    @Test
    public void authorizingOpensTheSystemListAndAnExemptionClosesThePrompt() {
        Context app = RuntimeEnvironment.getApplication();
        BatteryPermissionActivity activity = Robolectric.buildActivity(BatteryPermissionActivity.class,
                new Intent(app, BatteryPermissionActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // Opening the screen is expected to set this flag, marking that the prompt has already
        // been shown automatically.
        assertTrue(AppSettings.prefs.getBoolean(app, "has_auto_shown_battery_permission_prompt", false));
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ActivityBatteryPermissionDialogFragment");

        prompt.getDialog().findViewById(R.id.btn_authorize).performClick();
        // getNextStartedActivityForResult removes the recorded request, so after the second click
        // the request must be read again.
        Intent system = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, system.getAction());

        // back without exempting the app: the prompt stays
        shadowOf(activity).receiveResult(system, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        prompt.getDialog().findViewById(R.id.btn_authorize).performClick();
        system = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The result code is RESULT_CANCELED again; the only difference from the first round is
        // the exemption set just before, so finishing here shows that the activity checks the
        // exemption.
        shadowOf(activity).receiveResult(system, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
