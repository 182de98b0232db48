/*
 * Tests that a forced license check downgrades a saved purchase that the fake Play billing no
 * longer reports. A `PurchaseData` saved under group "default" first makes `isPro` true. Then
 * `LicenseChecker.check` runs, and the test polls until the listener reports a change. Exactly one
 * downgrade must arrive, and `isPro` must then be false.
 */
package app.license.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.callback.StatusListener;
import billing.FakePlay;
import license.refresh.LicenseManager;
import model.ChangeType;
import model.LicenseParam;
import model.PurchaseData;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    @After
    public void tearDown() {
        // Clears the saved purchase and removes the fake billing, since both outlive the test.
        LicenseManager.getInstance().save("default", null);
        FakePlay.uninstall();
    }

    @Test
    public void aLifetimeLicencePlayNoLongerHoldsIsDowngradedToFree() throws Exception {
        FakePlay.install();
        LicenseManager.getInstance().save("default", new PurchaseData(new JSONObject()
                .put("sku_group", "default").put("license_type", 2)));
        assertTrue(LicenseManager.getInstance().isPro());

        LicenseParam param = new LicenseParam();
        param.skuGroup = "default";
        param.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // `forceRefresh` and `handleAll` make the check ask billing again instead of relying on
        // what is saved.
        param.forceRefresh = true;
        param.handleAll = true;
        List<ChangeType> changes = new ArrayList<>();
        new LicenseChecker(RuntimeEnvironment.getApplication()).check(param, new StatusListener() {
            @Override
            public void onItemChanged(@NonNull String key, @NonNull ChangeType itemInfo, @Nullable String extra) {
                changes.add(itemInfo);
            }
        });
        // The check reports asynchronously, so this polls up to 100 times, 50 ms apart (about 5
        // seconds), and idles the main looper each time so posted callbacks can run.
        for (int i = 0; i < 100 && changes.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // Comparing the whole list also proves that no second change was reported.
        assertEquals(List.of(ChangeType.DOWNGRADE_LIFE_TIME_TO_FREE), changes);
        assertFalse(LicenseManager.getInstance().isPro());
    }
}
