/*
 * Checks that the "set now" button of SetAsDefaultActivity asks the system for the browser role
 * through a request for a result. The expected action comes from RoleManager's own request intent
 * rather than a written-out string.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class SetAsDefaultActivityTest {

    @Test
    public void setNowAsksTheSystemForTheBrowserRole() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAsDefaultActivity.class);
        SetAsDefaultActivity activity = Robolectric.buildActivity(SetAsDefaultActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_set_now).performClick();

        // Only intents started for a result appear in this queue, so a plain startActivity would
        // leave asked null.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Intent expected = activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_BROWSER);
        assertEquals(expected.getAction(), asked.intent.getAction());
        // The role name extra must name the browser role itself, not some other role.
        assertEquals(RoleManager.ROLE_BROWSER, asked.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }
}
