/*
 * Opens DeveloperActivity and checks that toggling the item with view id 12 in the diagnostic list
 * turns the debug setting on. It also checks that clicking the item with view id 8 in the info
 * list starts MiscInfoActivity, which is then built from that intent to confirm it sets up.
 */
package com.drasavik.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.controller.AppSettings;

import com.welvelix.common.ui.thinklist.ToggleListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.media.downloader.video.picture.saver.R;

/** Behind the password: the developer screen switches debug logging and opens the misc info screen. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    @Test
    public void debugLoggingTogglesAndMiscInfoOpens() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperActivity.class)).setup().get();
        // Debug starts off in the fresh test application, so its change after the click comes from
        // the toggle.
        assertFalse(AppSettings.isDebugEnabled(activity));
        // Items are found by numeric view ids inside each list, so renumbering the items in the
        // activity breaks these lookups.
        ToggleListItem debugLog = activity.findViewById(R.id.tlv_diagnostic).findViewById(12);
        debugLog.toggleButton.performClick();
        assertTrue(AppSettings.isDebugEnabled(activity));

        activity.findViewById(R.id.tlv_infos).findViewById(8).performClick();
        Intent misc = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiscInfoActivity.class.getName(), misc.getComponent().getClassName());
        Robolectric.buildActivity(MiscInfoActivity.class, misc).setup();
    }
}
