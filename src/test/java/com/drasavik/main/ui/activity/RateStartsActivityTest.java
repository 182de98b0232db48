/*
 * Drives the rating prompt of RateStartsActivity through Robolectric and checks where each rating
 * leads. open builds the activity, runs pending main-looper work so the bottom-sheet fragment is
 * attached, and returns the sheet dialog's decor view, where the star and button views are found.
 * The test rates with two stars first, then reopens the prompt and rates with five, reading the
 * shadow activity's started intents and the "rate_never_show" preference each time.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.controller.AppSettings;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** Few stars lead to the feedback form; five stars to the store, and the prompt is not offered again. */
@RunWith(RobolectricTestRunner.class)
public class RateStartsActivityTest {

    /**
     * The activity comes back through a one-element array so the caller gets both the activity and
     * the view. Each call overwrites holder[0], so later assertions read the newest activity.
     */
    private static View open(RateStartsActivity[] holder) {
        holder[0] = Robolectric.buildActivity(RateStartsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RateStartsActivity.class)).setup().get();
        // The sheet is added by a fragment transaction that has not run yet. Without idling,
        // findFragmentByTag returns null and the cast chain throws.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) holder[0].getSupportFragmentManager()
                .findFragmentByTag("RateStarsBottomSheetDialogFragment")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void theStarsChooseBetweenFeedbackAndTheStore() {
        RateStartsActivity[] activity = new RateStartsActivity[1];
        View sheet = open(activity);
        // no star yet: the button does nothing
        sheet.findViewById(R.id.btn_feedback).performClick();
        assertNull(shadowOf(activity[0]).getNextStartedActivity());
        sheet.findViewById(R.id.img_rate_two).performClick();
        sheet.findViewById(R.id.btn_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity[0].isFinishing());
        // A low rating must leave the flag false so the prompt can be offered again.
        assertFalse(AppSettings.prefs.getBoolean(activity[0], "rate_never_show", false));

        // A fresh activity is built here because the first one is already finishing.
        sheet = open(activity);
        sheet.findViewById(R.id.img_rate_five).performClick();
        sheet.findViewById(R.id.btn_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppSettings.prefs.getBoolean(activity[0], "rate_never_show", false));
        Intent store = shadowOf(activity[0]).getNextStartedActivity();
        // The store intent is recognised only by its data string containing the package name, not
        // by a fixed URI.
        assertTrue(store.getDataString().contains(activity[0].getPackageName()));
    }
}
