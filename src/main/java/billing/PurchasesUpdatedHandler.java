package billing;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.internal.ads.e0_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.license.PublicKeyProvider;
import app.module.AppContext;
import app.module.Logger;
import model.ProductInfo;

/**
 * Play's answer to the purchase flows under way (split out of the first commit's shared
 * app.click.PurchaseUpdateListener, whose other callbacks don't touch billing). Each purchase is
 * matched to its waiting callback by its first product id; every callback hears its outcome on the
 * main thread. A purchase counts only when its signature verifies against the app's public key.
 */
public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public final AppLogger billingManager;

    public PurchasesUpdatedHandler(AppLogger billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        HashMap<String, Bundle> purchaseParamsMap = billingManager.bundles;
        HashMap<String, String> purchaseSceneMap = billingManager.purchaseScenes;
        HashMap<String, AppLogger.PurchaseCallback> purchaseCallbackMap = billingManager.callbacks;
        int responseCode = billingResult.getResponseCode();
        AppLogger.LOG.info("PurchasesUpdatedListener responseCode: " + responseCode + ", purchase count: " + (purchases == null ? 0 : purchases.size()));
        // With no pending callbacks the update is ignored entirely, including any purchases it
        // carries.
        if (purchaseCallbackMap.isEmpty()) {
            AppLogger.LOG.info("IabPayCallbackMap is empty");
            return;
        }
        // No purchases means every pending callback fails with the response code, and all three
        // maps are cleared.
        if (purchases == null || purchases.isEmpty()) {
            AppLogger.LOG.info("No purchases");
            for (AppLogger.PurchaseCallback purchaseCallback : purchaseCallbackMap.values()) {
                if (purchaseCallback != null) {
                    AppContext.post(() -> purchaseCallback.onFailed(responseCode));
                }
            }
            purchaseCallbackMap.clear();
            purchaseSceneMap.clear();
            purchaseParamsMap.clear();
            return;
        }
        for (Purchase purchase : purchases) {
            List<String> products = purchase.getProducts();
            if (products.isEmpty()) {
                AppLogger.LOG.info("No products of this purchase: " + purchase.getPurchaseToken());
                continue;
            }
            // Only the first product id is used as the key. Pending entries for other products
            // stay in the maps.
            String productId = products.get(0);
            AppLogger.PurchaseCallback purchaseCallback = purchaseCallbackMap.remove(productId);
            // Scene and params are removed even when no callback is registered for the product.
            String scene = purchaseSceneMap.remove(productId);
            purchaseParamsMap.remove(productId);
            if (purchaseCallback == null) {
                continue;
            }
            // Response code 0 is BillingResponseCode.OK; any other code fails the callback with
            // that code.
            if (responseCode != 0) {
                AppContext.post(() -> purchaseCallback.onFailed(responseCode));
                continue;
            }
            if (!isSignatureValid(purchase)) {
                AppLogger.LOG.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
                AppContext.post(() -> purchaseCallback.onFailed(BillingClient.BillingResponseCode.ERROR));
                continue;
            }
            // Acknowledged on its own thread, alongside the tracking below.
            new Thread(new AcknowledgeTask(billingManager, purchase.getPurchaseToken(), new e0_2())).start();
            trackPurchase(purchase, productId, scene);
            AppContext.post(() -> purchaseCallback.onPurchased(purchase));
        }
    }

    /**
     * Whether the purchase's signature verifies against the app's public key. Without a key (this
     * build has none) nothing verifies, so no purchase is taken as made.
     */
    static boolean isSignatureValid(Purchase purchase) {
        String key = PublicKeyProvider.hasKey() ? PublicKeyProvider.getKey() : null;
        if (TextUtils.isEmpty(key)) {
            AppLogger.LOG.error("No public key to verify the purchase with", null);
            return false;
        }
        try {
            return SignatureVerifier.verifySignature(key, purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            // An IOException counts as a bad signature.
            SignatureVerifier.logger.error((String) null, e);
            return false;
        }
    }

    private void trackPurchase(Purchase purchase, String productId, @Nullable String scene) {
        Logger logger = AppLogger.LOG;
        logger.info("trackPurchase, purchase: " + purchase + ", purchaseScene: " + scene);
        ProductInfo info = billingManager.productInfos.get(productId);
        // Revenue is tracked only for products whose price was queried.
        if (info == null) {
            logger.error("Get null priceInfo from iabProductId: " + productId, null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("currency", info.price.currencyCode);
        params.put("value", info.price.amount);
        params.put("type", "iap");
        params.put("sku_id", productId);
        params.put("scene", scene);
        boolean freeTrial = info.offer != null && info.offer.freeTrialDays > 0;
        params.put("free_trial", freeTrial);
        if (freeTrial) {
            params.put("free_trial_period", info.offer.freeTrialDays + "d");
        }
        Analytics.getInstance().logEvent("iap_purchase_estimate", params);
        Analytics.getInstance().logEvent("th_revenue_estimate", params);
    }
}
