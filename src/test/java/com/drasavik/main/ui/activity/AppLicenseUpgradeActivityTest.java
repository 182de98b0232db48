/*
 * Exercises the licence upgrade screen under Robolectric with different billing setups: nothing
 * installed, a plain BillingClient, and FakePlay with or without TestLicenseServer. waitFor polls
 * a condition while draining the main looper, open builds and sets up the activity, and buyYearly
 * picks the row at position 1 and presses purchase, returning once exactly one launch is recorded.
 * The tests then assert on the purchased and to-purchase layouts, the latest toast and
 * LicenseManager.isPro. tearDown resets the saved "default" licence and uninstalls both FakePlay
 * and TestLicenseServer, so these static installs do not reach the next test.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import billing.BillingClient;
import billing.FakePlay;
import license.refresh.LicenseManager;
import model.PurchaseData;
import licensing.TestLicenseServer;
import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class AppLicenseUpgradeActivityTest {

    /**
     * Polls up to 100 times, draining the main looper and sleeping 50 ms between checks, so the
     * wait is bounded at roughly 5 seconds. A final drain and assertTrue make a timeout fail the
     * test instead of returning silently.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup runs the activity through create, start, resume and visible; only the instance is
     * returned, so these tests never drive later lifecycle steps.
     */
    static AppLicenseUpgradeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLicenseUpgradeActivity.class);
        return Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Writes null into the "default" licence slot, so a licence saved by one test is not seen
        // by the next.
        LicenseManager.getInstance().save("default", null);
        FakePlay.uninstall();
        TestLicenseServer.uninstall();
    }

    @Test
    public void withoutPlayTheScreenSaysBillingIsUnavailableAndTheAppStaysFree() throws Exception {
        AppLicenseUpgradeActivity activity = open();
        // No billing client is installed in this test, and the billing-unavailable dialog is
        // expected to appear, found by its fragment tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("GPBillingUnavailableDialogFragment") != null);
        assertEquals(View.GONE, activity.toPurchaseLayout.getVisibility());
        assertFalse(LicenseManager.getInstance().isPro());
    }

    @Test
    public void showsTheOwnedLicenceAndLinksToManagingTheSubscription() throws Exception {
        // The expiry is in seconds since the epoch, one hour ahead, so the stored subscription is
        // still current when the screen reads it.
        long expires = System.currentTimeMillis() / 1000 + 3600;
        LicenseManager.getInstance().save("default", new PurchaseData(new JSONObject()
                .put("sku_group", "default").put("license_type", 1).put("expires_timestamp", expires)));
        // The licence is saved before open, so the screen reads it during setup and the layout
        // checks below need no waitFor.
        AppLicenseUpgradeActivity activity = open();
        assertEquals(View.VISIBLE, activity.purchasedLayout.getVisibility());
        assertEquals(View.GONE, activity.toPurchaseLayout.getVisibility());
        assertEquals(activity.getString(R.string.subscription), activity.licenseTypeView.getText().toString());
        assertTrue(activity.expireDateView.getText().length() > 0);
        // The click is expected to start an activity whose data is the Play subscriptions
        // management URL; getNextStartedActivity removes that intent from Robolectric's recorded
        // queue as it returns it.
        activity.manageSubsView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions", opened.getDataString());
    }

    /**
     * Shared purchase path: it waits for the to-purchase layout and expects three upgrade options.
     * It lays out the list so view holders exist, then selects position 1, whose price text must
     * contain 19.99. Finally it presses purchase and waits until the given billing client records
     * exactly one launch.
     */
    static AppLicenseUpgradeActivity buyYearly(BillingClient play) throws Exception {
        AppLicenseUpgradeActivity activity = open();
        waitFor(() -> activity.toPurchaseLayout.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.upgradeOptionsAdapter.getItemCount());

        RecyclerView list = activity.findViewById(R.id.rv_upgrade_options);
        // A RecyclerView binds no rows until it is measured and laid out; without this 1080 by
        // 2000 pass, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder yearly = list.findViewHolderForAdapterPosition(1);
        assertNotNull(yearly);
        assertTrue(((TextView) yearly.itemView.findViewById(R.id.tv_price)).getText().toString().contains("19.99"));
        // Clicking the row selects that plan before the purchase button is pressed.
        yearly.itemView.performClick();
        activity.purchaseButton.performClick();
        waitFor(() -> !play.launched.isEmpty());
        assertEquals(1, play.launched.size());
        return activity;
    }

    @Test
    public void onPlaysStandInBuyComesBackUnpaidAndTheAppStaysFree() throws Exception {
        // With a plain BillingClient installed, the purchase is expected to end with the
        // pay_failed toast, and no licence is granted.
        AppLicenseUpgradeActivity activity = buyYearly(BillingClient.install(new BillingClient()));
        waitFor(() -> activity.getString(R.string.pay_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(LicenseManager.getInstance().isPro());
        assertEquals(View.GONE, activity.purchasedLayout.getVisibility());
    }

    @Test
    public void aPurchaseTheLicenceServerDoesNotConfirmLeavesTheAppFree() throws Exception {
        FakePlay play = FakePlay.install();
        AppLicenseUpgradeActivity activity = buyYearly(play);
        // Play completes the purchase, but no TestLicenseServer is installed, so no confirmation
        // arrives: the screen must show pay_failed while isPro stays false.
        play.completePurchase("sdownloader.subscription_1y_03");
        waitFor(() -> activity.getString(R.string.pay_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(LicenseManager.getInstance().isPro());
        assertEquals(View.GONE, activity.purchasedLayout.getVisibility());
    }

    @Test
    public void listsPricesBuysAPlanAndShowsTheLicenceOnceTheServerConfirmsIt() throws Exception {
        FakePlay play = FakePlay.install();
        AppLicenseUpgradeActivity activity = buyYearly(play);

        // Play completes the purchase; the licence server (a test one here) confirms it.
        TestLicenseServer.install();
        play.completePurchase("sdownloader.subscription_1y_03");
        // The purchased layout becoming visible signals that confirmation reached LicenseManager;
        // isPro and the subscription label are then checked.
        waitFor(() -> activity.purchasedLayout.getVisibility() == View.VISIBLE);
        assertTrue(LicenseManager.getInstance().isPro());
        assertEquals(activity.getString(R.string.subscription), activity.licenseTypeView.getText().toString());
    }
}
