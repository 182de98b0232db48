/*
 * Opens the flexible-update screen, which shows its offer as a dialog fragment tagged
 * "FlexibleUpdateDialogFragment". Pressing the dialog's negative button finishes the screen. The
 * main looper is idled after setup so the fragment is shown, and after the click so the finish
 * goes through.
 */
package com.welvelix.common.appupdate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A downloaded Play update is offered in a dialog; "Not now" closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class FlexibleUpdateByGpDialogActivityTest {
    @Test
    public void notNowClosesScreen() {
        FlexibleUpdateByGpDialogActivity activity = Robolectric.buildActivity(FlexibleUpdateByGpDialogActivity.class).setup().get();
        // Idling lets the pending fragment transaction run so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FlexibleUpdateDialogFragment");
        assertNotNull(fragment);
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The negative button is the "Not now" choice that closes the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
