/*
 * Picks a language row in ChooseLanguageActivity and follows the result. The code is stored under
 * "language", the activity finishes, and it starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK.
 * That restarted MainActivity, passed through the OpenedScreens rule, must have the picked
 * language first in its configuration locales. A second pick of the same row must finish without
 * starting anything.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import app.controller.AppSettings;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** A picked language is stored, and the main screen starts again in it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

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
        // Clearing the task leaves the restarted main screen alone in its task, so no earlier
        // screen is kept in the old language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        MainActivity main = screens.opened(Robolectric.buildActivity(MainActivity.class, restart).setup()).get();
        ShadowLooper.idleMainLooper();
        // The locale is read from the new MainActivity's resources, which checks that the stored
        // preference is applied at startup and not just saved.
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // picking the language already in use only closes the list
        ChooseLanguageActivity again = Robolectric.buildActivity(ChooseLanguageActivity.class, intent).setup().get();
        ((ViewGroup) again.findViewById(R.id.tlv_language)).getChildAt(7).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
