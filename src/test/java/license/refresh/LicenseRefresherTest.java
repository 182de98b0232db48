/*
 * Checks which downgrade reason LicenseRefresher reports when a refresh no longer finds an active
 * default purchase. A paused subscription with the same sku is reported as a pause and carries its
 * sku. A missing one that is still within its term is reported as another reason, with a null
 * extra. The listener records each change as "type extra", and the stored purchase is cleared
 * after each test because the manager is shared.
 */
package license.refresh;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.callback.StatusListener;
import model.ChangeType;
import model.PurchaseData;

@RunWith(RobolectricTestRunner.class)
public class LicenseRefresherTest {
    /**
     * Records each call as its change type and extra joined by a space, for example
     * "DOWNGRADE_SUBS_PAUSED s1".
     */
    private final List<String> heard = new ArrayList<>();
    private final StatusListener listener = new StatusListener() {
        @Override
        public void onItemChanged(@NonNull String key, @NonNull ChangeType change, @Nullable String extra) {
            heard.add(change + " " + extra);
        }
    };

    /**
     * Builds an active subscription in the "default" group that ends one hour from now, with the
     * given sku and pause flag.
     */
    private static PurchaseData subscription(String skuId, boolean paused) throws Exception {
        return new PurchaseData(new JSONObject().put("sku_group", "default").put("sku_id", skuId).put("license_type", 1)
                .put("expires_timestamp", System.currentTimeMillis() / 1000 + 3600).put("is_paused", paused));
    }

    @After
    public void tearDown() {
        // Clears the stored default purchase so that later tests do not start as pro.
        LicenseManager.getInstance().save("default", null);
    }

    @Test
    public void aPausedSubscriptionCarriesItsSkuAndOneThatEndsEarlyIsAnotherReason() throws Exception {
        LicenseManager.getInstance().save("default", subscription("s1", false));
        // The stored s1 is active, and the refresh returns the same sku paused.
        LicenseRefresher.onDowngrade("default", List.of(subscription("s1", true)), listener);
        // Still within its term, the subscription is gone (refunded, say).
        LicenseManager.getInstance().save("default", subscription("s2", false));
        // The stored s2 is active, and the refresh returns no purchases at all.
        LicenseRefresher.onDowngrade("default", null, listener);
        // Runs whatever the refresher posted to the main looper, so both listener calls have
        // arrived before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(ChangeType.DOWNGRADE_SUBS_PAUSED + " s1", ChangeType.DOWNGRADE_OTHER_REASON + " null"), heard);
    }
}
