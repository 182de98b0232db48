package billing;

import android.app.Activity;
import android.os.Bundle;

import common.DeviceIds;
import app.module.Logger;
import app.presenter.contract.FragmentContract;
import app.dispatch.TopicNames;
import manager.BillingManager;
import model.PlanItem;
import model.ProductInfo;
import purchase.PurchaseSession;
import text.TrackIds;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

public final class PurchaseFlowCallback implements BillingManager.Callback {
    public final String                scene;
    public final PurchaseSetupCallback owner;
    public final Activity              activity;

    public final FlowListener   parent;

    public final ProductInfo    listener;

    public final PurchaseSession callback;

    public final Bundle         extras;

    public PurchaseFlowCallback(PurchaseSetupCallback setupCallback, FlowListener viewTracker, PurchaseSession purchaseSession, Activity activity, ProductInfo purchaseData, String str, Bundle bundle) {
        this.owner = setupCallback;
        this.parent = viewTracker;
        this.callback = purchaseSession;
        this.activity = activity;
        this.listener = purchaseData;
        this.scene = str;
        this.extras = bundle;
    }

    @Override
    public final void onReady(BillingManager.PurchaseData localPurchaseData) {
        FlowListener FlowListener = this.parent;
        // If a loading indicator is showing, the view is told loading has finished. Otherwise, all
        // pending callbacks and messages on the listener's handler are removed, so nothing queued
        // there runs later.
        if (FlowListener.loadingShown) {
            Object obj = this.callback.handler.outer.view;
            FragmentContract PurchaseController = (FragmentContract) obj;
            if (PurchaseController != null) {
                PurchaseController.onLoadFinished();
            }
        } else if (!FlowListener.loadingShown) {
            FlowListener.handler.removeCallbacksAndMessages((Object) null);
        }
        AppLogger iabHelper = this.owner.owner;
        String str = localPurchaseData.fid;
        String str2 = localPurchaseData.adId;
        ProductInfo         storePriceInfo = this.listener;
        ProductDetails details  = storePriceInfo.productDetails;
        String         skuId       = details.getProductId();
        Logger playLogger = AppLogger.logger;
        String str4 = this.scene;
        playLogger.debug("doPay skuId:" + skuId + " , scene: " + str4 + ", skuDetail: " + storePriceInfo);
        ArrayList arrayList = new ArrayList();
        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        PlanItem.Offer offer = storePriceInfo.offer;
        // The offer token is set only when the product info carries an offer; otherwise the params
        // have none.
        if (offer != null) {
            productParams.setOfferToken(offer.offerToken);
        }
        arrayList.add(productParams.build());
        BillingFlowParams.Builder billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList);
        // A non-empty advertising id gives "adid-" followed by the id. A null or empty one falls
        // back to "dcid-" followed by the device id.
        if (str2 == null || str2.isEmpty()) {
            str2 = "dcid-" + DeviceIds.getDeviceId(iabHelper.context);
        } else {
            str2 = "adid-" + str2;
        }
        billingFlowParams.setObfuscatedAccountId(str2);
        // A null fid becomes empty, leaving only the prefix "f-".
        if (str == null) {
            str = "";
        }
        String str8 = str4;
        str = "f-" + str;
        str8 = TopicNames.join("s-", str8);
        // The joined scene value is capped at 29 characters. A 40-character value keeps only its
        // first 29.
        if (str8.length() > 29) {
            str8 = str8.substring(0, 29);
        }
        // The profile id is built from the fid part, ";" and the capped scene part.
        str = TrackIds.join(str, ";", str8);
        playLogger.debug("gp track id: ".concat(str));
        billingFlowParams.setObfuscatedProfileId(str);
        BillingResult billingResult = iabHelper.billingClient.launchBillingFlow(this.activity, billingFlowParams.build());
        playLogger = AppLogger.logger;
        playLogger.debug("Call launchBillingFlow result: ".concat(String.valueOf(billingResult.getResponseCode())));
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            // Only a successful launch stores state. All of it is keyed by product id, so a later
            // launch for the same product overwrites the earlier scene, extras and session.
            iabHelper.purchaseScenes.put(skuId, this.scene);
            Bundle bundle = this.extras;
            if (bundle != null && !bundle.isEmpty()) {
                // Non-empty extras are stored as a new Bundle, so adding or removing keys in the
                // caller's bundle later does not change the stored one.
                iabHelper.bundles.put(skuId, new Bundle(bundle));
            }
            iabHelper.callbacks.put(skuId, this.callback);
            return;
        }
        // Any non-zero response code is passed straight to the session's onFailed.
        this.callback.onFailed(billingResult.getResponseCode());
    }
}
