package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.controller.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** A picked language is stored, and the main screen starts again in it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    // The screens leave the shared event bus and timers as they go, so later tests don't hear them.
    @After
    public void closeTheScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself is gone already
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedLanguageRestartsTheAppInIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseLanguageActivity.class);
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class, intent).setup().get();
        ViewGroup list = activity.findViewById(R.id.tlv_language);
        // row 7 is German
        list.getChildAt(7).performClick();
        assertEquals("de", AppSettings.prefs.getString(activity, "language", null));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        MainActivity main = opened(Robolectric.buildActivity(MainActivity.class, restart).setup()).get();
        ShadowLooper.idleMainLooper();
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // picking the language already in use only closes the list
        ChooseLanguageActivity again = Robolectric.buildActivity(ChooseLanguageActivity.class, intent).setup().get();
        ((ViewGroup) again.findViewById(R.id.tlv_language)).getChildAt(7).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
