package billing;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import app.license.PublicKeyProvider;
import app.module.AppContext;

/**
 * Test-only Play Store on the billing stand-in: what only a test may do. It signs the purchases it
 * completes with a key pair made here, whose public half it hands to the app, and owns them.
 */
public final class FakePlay extends BillingClient {
    public final List<Purchase> owned = new ArrayList<>();
    private final KeyPair keys;

    private FakePlay() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    /** Puts a fake Play in place of the real one, trusted through its own key. */
    public static FakePlay install() throws Exception {
        FakePlay play = new FakePlay();
        String publicKey = Base64.encodeToString(play.keys.getPublic().getEncoded(), Base64.NO_WRAP);
        PublicKeyProvider.provider = () -> publicKey;
        return install(play);
    }

    public static void uninstall() {
        PublicKeyProvider.provider = null;
        AppLogger.setInstance(null);
    }

    /** Play completes the purchase of productId and tells the app, as its purchase screen would. */
    public Purchase completePurchase(String productId) throws Exception {
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"" + AppContext.context.getPackageName()
                + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":false}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        Purchase purchase = new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        owned.add(purchase);
        List<Purchase> update = new ArrayList<>();
        update.add(purchase);
        listener.onPurchasesUpdated(result(BillingResponseCode.OK), update);
        return purchase;
    }

    /** The flow stays open until the test completes the purchase. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched.add(String.valueOf(params));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> answer = new ArrayList<>();
        for (Purchase purchase : owned) {
            boolean subscription = purchase.getProducts().get(0).contains("subscription");
            if (subscription == ProductType.SUBS.equals(params.zza())) {
                answer.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), answer);
    }
}
