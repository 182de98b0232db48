/*
 * Launches BackToFrontLandingActivity with launch_times stored as 3. After queued main-looper work
 * runs, it checks that the landing has finished, the static show state is back at Idle, and the
 * landing's own app-open ad state is NotShown.
 */
package com.drasavik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class BackToFrontLandingActivityTest {

    @Test
    public void withConsentUnreachableAndNoAppOpenAdTheLandingClosesBackToTheApp() {
        // Not the first launch, so an app-open ad would be wanted; none can be had.
        AppSettings.prefs.putInt(RuntimeEnvironment.getApplication(), 3, "launch_times");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackToFrontLandingActivity.class);
        BackToFrontLandingActivity activity = Robolectric.buildActivity(BackToFrontLandingActivity.class, intent).setup().get();
        // Runs the tasks queued on the main thread so that work the landing posted during setup
        // completes before its state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // state is static, so every landing instance shares it, unlike appOpenAdState.
        assertEquals(BaseAppOpenLandingActivity.ShowState.Idle, BaseAppOpenLandingActivity.state);
        assertEquals(BaseAppOpenLandingActivity.AppOpenAdState.NotShown, activity.appOpenAdState);
    }
}
