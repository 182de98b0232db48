/*
 * Checks that a completed purchase reaches its product's callback as purchased only when its
 * signature verifies against the key the app is given. Callbacks go into AppLogger's map, keyed by
 * product id, and each callback appends its outcome to a shared list in call order.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.license.PublicKeyProvider;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUpdateListenerTest {
    private final List<String> outcomes = new ArrayList<>();

    private void waitForPurchase(String productId) {
        AppLogger.getInstance().callbacks.put(productId, new AppLogger.PurchaseCallback() {
            @Override
            public void onFailed(int responseCode) {
                outcomes.add("failed " + responseCode);
            }

            @Override
            public void onPurchased(Purchase purchase) {
                outcomes.add("purchased " + purchase.getProducts().get(0));
            }
        });
    }

    @After
    public void tearDown() {
        // Clears the key provider and the AppLogger instance so that no key or callback carries
        // into the next test.
        FakePlay.uninstall();
    }

    @Test
    public void onlyAPurchaseSignedWithTheAppsKeyCounts() throws Exception {
        FakePlay play = FakePlay.install();
        waitForPurchase("p1");
        play.completePurchase("p1");

        // Signed with another key than the app trusts, or with no key at all: refused.
        String trusted = PublicKeyProvider.getKey();
        FakePlay other = FakePlay.install();
        // The second install pointed the provider at its own key. Pointing the provider back at
        // the first key makes the signature on p2 fail, so p2's callback gets ERROR.
        PublicKeyProvider.provider = () -> trusted;
        waitForPurchase("p2");
        other.completePurchase("p2");
        PublicKeyProvider.provider = null;
        waitForPurchase("p3");
        // With no key provided, completing the purchase throws, and the expected list shows that
        // p3's callback adds nothing.
        assertThrows(RuntimeException.class, () -> other.completePurchase("p3"));
        ShadowLooper.idleMainLooper();

        int error = BillingClient.BillingResponseCode.ERROR;
        assertEquals(List.of("purchased p1", "failed " + error), outcomes);
        assertTrue(AppLogger.getInstance().callbacks.isEmpty());
    }
}
