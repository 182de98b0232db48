package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.controller.AppSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import social.media.downloader.video.picture.saver.R;

/** On a first run the launcher holds the user at the privacy gate; accepting opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void acceptingThePrivacyGateOpensMainActivity() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class,
                new Intent().putExtra("start_from", "from_toolbar")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View accept = activity.findViewById(R.id.btn_continue);
        assertTrue(accept.isShown());
        assertFalse(AppSettings.prefs.getBoolean(activity, "accept_privacy_policy", false));

        accept.performClick();
        assertTrue(AppSettings.prefs.getBoolean(activity, "accept_privacy_policy", false));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Android 13 and later ask to allow notifications first; the user closes the prompt
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getShowsDialog()) {
                    ((DialogFragment) f).dismiss();
                }
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the launch source goes on to the main screen under its name there
        assertEquals("from_toolbar", next.getStringExtra("from"));
    }
}
