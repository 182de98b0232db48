/*
 * One class serves three callback roles, and each role casts the shared target to a different
 * type. A rating change on the feedback screen hides the keyboard. A fragment result makes a
 * WebView load a login page when the bundle's "ok" flag is set. A billing update settles pending
 * purchases: callbacks, scenes and parameter bundles sit in three maps on the billing object,
 * keyed by product id, and each handled purchase removes its entries. A verified purchase starts
 * acknowledgement on a new thread, reports estimated revenue, and posts success to its callback
 * through AppContext.post; failures post onFailed with the response code.
 */
package app.click;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import analytics.Analytics;
import app.browser.WebBrowserFragment2;
import app.license.PublicKeyProvider;
import app.module.AppContext;
import app.module.Logger;
import model.PlanInfo;
import model.ProductInfo;
import app.revenue.RevenueData;
import app.revenue.RevenueListener;
import params.ParamUtils;
import app.util2.ScreenUtils;

import billing.AcknowledgeTask;
import billing.AppLogger;
import billing.SignatureVerifier;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.i9_2;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.internal.ads.e0_2;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class PurchaseUpdateListener implements MaterialRatingBar.OnRatingChangeListener, FragmentResultListener, PurchasesUpdatedListener {
    /**
     * Holds a FeedbackActivity, a WebView or an AppLogger, matching whichever interface method
     * will be called.
     */
    public final Object target;

    public PurchaseUpdateListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        // The rating is read when the feedback is sent; a change only puts the keyboard away.
        ((FeedbackActivity) this.target).hideInputMethod();
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        WebView webView = (WebView) target;
        Logger browserLogger = WebBrowserFragment2.LOG;

        // A missing "ok" key reads as false, so the page loads only on explicit confirmation.
        if (bundle.getBoolean("ok")) {
            webView.loadUrl("https://twitter.com/i/flow/login");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        HashMap purchaseCallbackMap;
        HashMap purchaseSceneMap;
        HashMap purchaseParamsMap;
        AppLogger billingManager = (AppLogger) target;
        purchaseParamsMap = billingManager.bundles;
        purchaseSceneMap = billingManager.purchaseScenes;
        purchaseCallbackMap = billingManager.callbacks;
        int responseCode = billingResult.getResponseCode();
        AppLogger.LOG.info("PurchasesUpdatedListener responseCode: " + billingResult.getResponseCode() + ", purchase count: " + (purchases == null ? 0 : purchases.size()));
        // With no pending callbacks there is nobody to notify, so the update is dropped before the
        // purchases are even looked at.
        if (purchaseCallbackMap.isEmpty()) {
            AppLogger.LOG.info("IabPayCallbackMap is empty");
            return;
        }
        // A null or empty list fails every pending callback with the same response code and clears
        // all three maps, so later updates find no stale entries.
        if (purchases == null || purchases.isEmpty()) {
            AppLogger.LOG.info("No purchases");
            Iterator it = purchaseCallbackMap.keySet().iterator();
            while (it.hasNext()) {
                AppLogger.PurchaseCallback purchaseCallback = (AppLogger.PurchaseCallback) purchaseCallbackMap.get((String) it.next());
                if (purchaseCallback != null) {
                    AppContext.post(() -> {
                        purchaseCallback.onFailed(responseCode);
                    });
                }
            }
            purchaseCallbackMap.clear();
            purchaseSceneMap.clear();
            purchaseParamsMap.clear();
            return;
        }
        Iterator it2 = purchases.iterator();
        while (it2.hasNext()) {
            Purchase purchase = (Purchase) it2.next();
            List products = purchase.getProducts();
            // A purchase without products cannot be matched to a callback, so it is only logged.
            if (products.isEmpty()) {
                AppLogger.LOG.info("No products of this purchase: " + purchase.getPurchaseToken());
            } else {
                // Only the first product id serves as the key. Its entries leave all three maps
                // even when no callback exists, so each pending purchase is settled at most once.
                String productId = (String) products.get(0);
                AppLogger.PurchaseCallback purchaseCallback2 = (AppLogger.PurchaseCallback) purchaseCallbackMap.get(productId);
                purchaseCallbackMap.remove(productId);
                String scene = (String) purchaseSceneMap.remove(productId);
                Bundle bundle = (Bundle) purchaseParamsMap.remove(productId);
                if (purchaseCallback2 != null) {
                    // Response code 0 is the billing success code; any other code is passed to
                    // onFailed.
                    if (responseCode == 0) {
                        String str;
                        if (PublicKeyProvider.hasKey()) {
                            str = PublicKeyProvider.getKey();
                        } else {
                            str = null;
                        }
                        String signedData = purchase.getOriginalJson();
                        String signature = purchase.getSignature();
                        Logger logger = SignatureVerifier.logger;
                        boolean verified = false;
                        // With no public key the method throws instead of accepting the purchase
                        // unverified.
                        if (!TextUtils.isEmpty(str)) {
                            // An IOException during verification is logged and leaves verified
                            // false, which is then treated like a bad signature.
                            try {
                                verified = SignatureVerifier.verifySignature(str, signedData, signature);
                            } catch (IOException iOException) {
                                logger.error((String) null, iOException);
                            }
                            if (!verified) {
                                AppLogger.LOG.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
                                // A bad signature notifies the callback through a posted runnable
                                // and skips both acknowledgement and revenue tracking.
                                AppContext.post(new i9_2(purchaseCallback2, 3));
                            } else {
                                String purchaseToken = purchase.getPurchaseToken();
                                // Acknowledgement runs on its own thread, separate from this
                                // callback, while tracking and the success post continue here.
                                new Thread(new AcknowledgeTask(billingManager, purchaseToken, new e0_2())).start();
                                HashMap hashMap = billingManager.productInfos;
                                Logger logger1 = AppLogger.LOG;
                                logger1.info("trackPurchase, purchase: " + purchase + ", purchaseScene: " + scene);
                                List skus = purchase.getSkus();
                                // Revenue is tracked only when the purchase has skus and product
                                // infos have been loaded; otherwise only the success callback
                                // runs.
                                if (!CollectionUtils.isEmpty(skus) && !hashMap.isEmpty()) {
                                    String skuId = (String) skus.get(0);
                                    ProductInfo playSkuDetailInfo = (ProductInfo) hashMap.get(skuId);
                                    logger1.info("trackPurchase, playSkuDetailInfo: " + playSkuDetailInfo);
                                    if (playSkuDetailInfo != null) {
                                        PlanInfo planInfo = playSkuDetailInfo.planInfo;
                                        RevenueData revenueData = AppLogger.buildRevenueData(skuId, playSkuDetailInfo, scene, purchase, bundle);
                                        logger1.info("trackPurchase, iapRevenueData: " + revenueData);
                                        String str3 = null;
                                        // The plan period gets a "d" suffix, so a period of 7
                                        // gives "7d"; without a plan the value stays null.
                                        String freeTrialPeriod = planInfo != null ? planInfo.getPeriod() + "d" : null;
                                        HashMap hashMap2 = new HashMap();
                                        hashMap2.put("currency", revenueData.currency);
                                        hashMap2.put("value", revenueData.value);
                                        hashMap2.put("type", "iap");
                                        hashMap2.put("iap_type", revenueData.iapType);
                                        hashMap2.put("sku_id", revenueData.skuId);
                                        boolean freeTrial = revenueData.freeTrial;
                                        hashMap2.put("free_trial", freeTrial);
                                        hashMap2.put("discount_offer", revenueData.discountOffer);
                                        Logger screenLogger = ScreenUtils.LOG;
                                        // first non-loopback IPv4 address of the device, or null
                                        String ipAddress = null;
                                        // The labelled break leaves both loops at the first match.
                                        // Any exception is logged and leaves the address null.
                                        try {
                                            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                                            search:
                                            while (networkInterfaces.hasMoreElements()) {
                                                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                                                while (inetAddresses.hasMoreElements()) {
                                                    InetAddress address = inetAddresses.nextElement();
                                                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                                        ipAddress = address.getHostAddress();
                                                        break search;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            ScreenUtils.LOG.error((String) null, e);
                                        }
                                        hashMap2.put("ip_address", ipAddress);
                                        // The trial period key is added only for free trials, and
                                        // its value may still be null.
                                        if (freeTrial) {
                                            if (freeTrialPeriod != null) {
                                                str3 = freeTrialPeriod;
                                            }

                                            hashMap2.put("free_trial_period", str3);
                                        }
                                        ParamUtils.putAll(hashMap2, revenueData.params);
                                        // The same map is logged under two event names.
                                        Analytics.getInstance().logEvent("iap_purchase_estimate", hashMap2);
                                        Analytics.getInstance().logEvent("th_revenue_estimate", hashMap2);

                                        // Every registered revenue listener receives the revenue
                                        // data directly within this method, before success is
                                        // posted.
                                        Iterator it3 = Analytics.getInstance().listeners.iterator();
                                        while (it3.hasNext()) {
                                            RevenueListener revenueListener = (RevenueListener) it3.next();
                                            revenueListener.onRevenue(revenueData);
                                        }
                                        Analytics.LOG.info("trackInAppPurchaseRevenue, iapRevenueData:" + revenueData);
                                    } else {
                                        // A sku missing from the product infos skips tracking, but
                                        // the success callback is still posted below.
                                        logger1.error("Get null priceInfo from iabProductId: " + skuId, null);
                                    }
                                }
                                AppContext.post(() -> {
                                    purchaseCallback2.onPurchased(purchase);
                                });
                            }
                        } else {
                            throw new RuntimeException("Your app's public key is invalid");
                        }
                    } else {
                        AppContext.post(() -> {
                            purchaseCallback2.onFailed(responseCode);
                        });
                    }
                }
            }
        }
    }
}
