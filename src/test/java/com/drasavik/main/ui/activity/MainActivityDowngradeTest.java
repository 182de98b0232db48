/*
 * Drives MainActivity's licence-downgrade dialog. One test saves a held licence, installs a fake
 * billing store and waits for the entry check to show the dialog. The other calls
 * showLicenseDowngraded directly and inspects the paused-subscription variant and its resume
 * action. Both tests find the dialog by the tag "vd_license_downgraded_dialog". tearDown clears
 * the saved licence and the fake store, so no later test starts holding either.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import billing.FakePlay;
import license.refresh.LicenseManager;
import model.PurchaseData;
import social.media.downloader.video.picture.saver.R;

/** Entering the main screen checks a held licence; one Play no longer holds shows the downgrade dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDowngradeTest {

    @After
    public void tearDown() {
        // Saving null under the "default" group drops whatever licence a test stored there.
        LicenseManager.getInstance().save("default", null);
        FakePlay.uninstall();
    }

    @Test
    public void aLifetimeLicencePlayNoLongerHoldsShowsTheDowngradeDialog() throws Exception {
        // Installed before the licence is saved and the screen is built, so the check made on
        // entry goes to the fake.
        FakePlay.install();
        // A licence in the "default" group with license_type 2, which the test name calls
        // lifetime.
        LicenseManager.getInstance().save("default", new PurchaseData(new JSONObject()
                .put("sku_group", "default").put("license_type", 2)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The check finishes asynchronously, so this waits until the dialog fragment is attached
        // under its tag.
        AppLicenseUpgradeActivityTest.waitFor(() ->
                activity.getSupportFragmentManager().findFragmentByTag("vd_license_downgraded_dialog") != null);
        // A failed check also clears the pro state, not only the display.
        assertFalse(LicenseManager.getInstance().isPro());

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("vd_license_downgraded_dialog");
        assertEquals(activity.getString(R.string.license_downgraded),
                ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        // Its button leads back to the upgrade screen.
        dialog.requireView().findViewById(R.id.btn_renew).performClick();
        // The click starts the upgrade screen at once, with no looper idling in between.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AppLicenseUpgradeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aPausedSubscriptionIsResumedOnPlayWithItsAnswerComingBackAndARepeatIsDropped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Lets start-up work finish, so that the direct reports below are the only ones that
        // decide the dialog.
        ShadowLooper.idleMainLooper();
        // As the main presenter reports a paused subscription; a second report at once is dropped.
        activity.showLicenseDowngraded(3, "sdownloader.subscription_1m_04");
        // Had this second report not been dropped, its different type and null SKU would replace
        // the first. The paused title below shows that the first report stands.
        activity.showLicenseDowngraded(2, null);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("vd_license_downgraded_dialog");
        assertEquals(activity.getString(R.string.license_paused),
                ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        TextView resume = dialog.requireView().findViewById(R.id.btn_renew);
        assertEquals(activity.getString(R.string.dialog_button_resume), resume.getText().toString());

        resume.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The SKU from the first report travels as the "sku" query parameter of the started
        // intent's data URI.
        assertEquals("sdownloader.subscription_1m_04", opened.intent.getData().getQueryParameter("sku"));
        // Through the main screen's result launcher, so the licence is checked again on return.
        assertNotEquals(-1, opened.requestCode);
    }
}
