/*
 * Turns a map of fetched store prices into PlanItems for the products in skuMap and hands them to
 * the license upgrade view. onPricesFetched walks skuMap in insertion order and looks each product
 * id up in the price map. When the presenter's view is attached, it sends an analytics event and
 * posts a LicenseRefreshTask. It then schedules a BillingManager task on the shared executor.
 */
package billing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ironsource.vj_2;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import analytics.Analytics;
import app.module.AppContext;
import app.module.AppExecutors;
import app.presenter.contract.FragmentContract;
import license.IabSkuLoadListener;
import license.LicenseRefreshTask;
import manager.BillingManager;
import model.BillingCode;
import model.BillingItem;
import model.InAppItem;
import model.PlanItem;
import model.ProductInfo;
import model.SelectedPlanState;
import model.SubscriptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PricesQueryCallback {
    public final AppLogger                      owner;

    public final IabSkuLoadListener callback;
    /**
     * Maps product id to BillingItem. Insertion order is kept, and it becomes the order of the
     * resulting plan list.
     */
    public final LinkedHashMap                  skuMap;
    public final SelectedPlanState          upgradeCallback;

    public PricesQueryCallback(AppLogger appLogger, IabSkuLoadListener iIabSkuCallback, LinkedHashMap linkedHashMap, SelectedPlanState selectedPlanState) {
        this.owner = appLogger;
        this.callback = iIabSkuCallback;
        this.skuMap = linkedHashMap;
        this.upgradeCallback = selectedPlanState;
    }

    public final void onPricesFetched(@NonNull HashMap priceMap) {
        AppLogger.logger.debug("=== onQueryPricesFinished ");
        IabSkuLoadListener iIabSkuCallback = this.callback;
        // An empty price map, such as the one posted when there were no products to query, is
        // reported as a MISC load failure. Nothing else runs, including the executor task at the
        // end.
        if (priceMap.isEmpty()) {
            iIabSkuCallback.onIabSkuLoadFailed(BillingCode.MISC);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.skuMap.entrySet()) {
            String iabProductId = (String) entry.getKey();
            BillingItem item = (BillingItem) entry.getValue();
            ProductInfo storeSkuDetails = (ProductInfo) priceMap.get(iabProductId);
            // A product missing from the price map is logged and left out, so the list can be
            // shorter than skuMap.
            if (storeSkuDetails == null) {
                AppLogger.logger.error("Get null priceInfo from iabProductId: " + iabProductId, (Throwable) null);
            } else {
                PlanItem planItem = null;
                // Subscriptions become plan type 1 and in-app items become plan type 2, each
                // carrying the item's payload and its store details.
                if (item instanceof SubscriptionItem) {
                    planItem = new PlanItem(1, iabProductId, item.payload, storeSkuDetails);
                } else if (item instanceof InAppItem) {
                    planItem = new PlanItem(2, iabProductId, item.payload, storeSkuDetails);
                }
                arrayList.add(planItem);
            }
        }
        LicenseUpgradePresenter.logger.debug("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");
        Object obj = iIabSkuCallback.presenter.view;
        FragmentContract view = (FragmentContract) obj;
        // With no attached view, the event and the refresh are skipped, but the executor task
        // below still runs.
        if (view != null) {
            Analytics tracker = Analytics.getInstance();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("scene", view.getCurrentPath());
            hashMap.put("result", "success");
            tracker.sendEvent("iab_load_price", hashMap);
            boolean initResumed = iIabSkuCallback.retryOnFailure;
            // The plan list is delivered by posting, not by a direct call, together with the
            // selected plan state and the listener's retry flag.
            AppContext.post(new LicenseRefreshTask(iIabSkuCallback ,view, arrayList, this.upgradeCallback, initResumed));
        }
        BillingManager billingManager2 = BillingManager.getInstance();
        Context context = owner.context;
        billingManager2.getClass();
        vj_2 vj2 = new vj_2(1, billingManager2, context);
        // Queued on the shared executor with the billing manager and the owner's context, after
        // the view update has been posted.
        AppExecutors.executor.execute(vj2);
    }
}
