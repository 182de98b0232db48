/*
 * Opens RemoveAdsActivity and checks that its bottom-sheet prompt is attached and ads are reported
 * as enabled. A click on the upgrade button must then start AppLicenseUpgradeActivity and finish
 * the activity.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    @Test
    public void thePromptLeadsToTheUpgradeScreenAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveAdsActivity.class);
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        // Idling commits the transaction that adds the prompt, so the lookup by tag that follows
        // can find it.
        ShadowLooper.idleMainLooper();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RemoveAdsBottomSheetDialogFragment");
        assertNotNull(prompt);
        assertTrue(activity.isAdsEnabled());

        // requireView throws if the prompt has no view, so this line also checks that the prompt
        // was laid out.
        prompt.requireView().findViewById(R.id.btn_upgrade).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), started.getComponent().getClassName());
        // Finishing confirms that the prompt's activity does not stay behind the upgrade screen.
        assertTrue(activity.isFinishing());
    }
}
