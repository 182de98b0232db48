/*
 * Checks how LicenseManager chooses among purchases and when it reports pro. merge picks one
 * purchase from a list, save stores one per group and reports whether the stored value changed,
 * and isPro reads the stored "default" purchase. The manager is a shared instance, so the test
 * starts by asserting it is not pro yet.
 */
package license.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import model.PurchaseData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
    /**
     * Builds a purchase in the "default" group with its expiry given in epoch seconds.
     */
    private static PurchaseData purchase(int type, long expiresSeconds, boolean paused) throws Exception {
        return new PurchaseData(new JSONObject().put("sku_group", "default").put("license_type", type)
                .put("expires_timestamp", expiresSeconds).put("is_paused", paused));
    }

    @Test
    public void proOnlyWhileTheKeptDefaultPurchaseIsActive() throws Exception {
        LicenseManager manager = LicenseManager.getInstance();
        assertFalse(manager.isPro());
        // future is one hour from now in seconds. The expired purchase uses timestamp 1, one
        // second after the epoch.
        long future = System.currentTimeMillis() / 1000 + 3600;
        PurchaseData expired = purchase(1, 1, false);
        PurchaseData subscription = purchase(1, future, false);
        // The lifetime purchase has expiry 0, yet it still outranks the active subscription in
        // merge.
        PurchaseData lifetime = purchase(2, 0, false);

        // An active purchase wins over an expired one, a lifetime licence over a subscription.
        assertEquals(subscription, manager.merge(Arrays.asList(expired, subscription)));
        assertEquals(lifetime, manager.merge(Arrays.asList(subscription, lifetime)));
        assertNull(manager.merge(null));

        assertTrue(manager.save("default", subscription));
        // Saving the same purchase a second time returns false, since nothing changed.
        assertFalse(manager.save("default", subscription));
        assertTrue(manager.isPro());
        assertEquals(subscription, manager.get("default"));

        // A purchase with the same expiry but paused counts as a change, and a paused purchase
        // does not make the user pro.
        assertTrue(manager.save("default", purchase(1, future, true)));
        assertFalse(manager.isPro());
        assertFalse(manager.isFreeToPro("default"));
    }
}
