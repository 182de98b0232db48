/*
 * Once the billing connection is ready, splits the BillingItems into subscription and in-app
 * product queries. It then starts a product details lookup through AppLogger.queryProductDetails
 * that ends at the PricesQueryCallback. Subscription offer ids are collected by product id and
 * passed into that lookup. A connection error goes straight to the price callback's
 * IabSkuLoadListener.
 */
package billing;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.module.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.BillingCode;
import model.BillingItem;
import model.SubscriptionItem;

public final class ProductDetailsCallback implements AppLogger.BillingListener {
    public final AppLogger           owner;
    public final ArrayList           products;
    public final PricesQueryCallback callback;

    public ProductDetailsCallback(AppLogger appLogger, ArrayList arrayList, PricesQueryCallback pricesQueryCallback) {
        owner = appLogger;
        products = arrayList;
        callback = pricesQueryCallback;
    }

    @Override
    public final void onError(@NonNull BillingCode billingCode) {
        callback.callback.onIabSkuLoadFailed(billingCode);
    }

    @Override
    public final void onSuccess() {
        HashMap         hashMap         = new HashMap();
        ArrayList        arrayList        = new ArrayList();
        ArrayList        arrayList2        = new ArrayList();
        ArrayList        subOnly_products        = products;
        Iterator it = subOnly_products.iterator();
        while (it.hasNext()) {
            BillingItem PurchasePlanItem = (BillingItem) it.next();
            int         type             = PurchasePlanItem.getType();
            String      iabProductId = PurchasePlanItem.productId;
            // Type 1 marks a subscription. Every other type is queried as an in-app product.
            if (type == 1) {
                SubscriptionItem  planItem  = (SubscriptionItem) PurchasePlanItem;
                String           offerId     = planItem.offerId;
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(planItem.productId).setProductType(BillingClient.ProductType.SUBS).build();
                arrayList.add(product);
                // Only non-empty offer ids are recorded, so a subscription without one has no
                // entry in the offer map.
                if (!TextUtils.isEmpty(offerId)) {
                    hashMap.put(iabProductId, offerId);
                }
            } else {
                arrayList2.add(QueryProductDetailsParams.Product.newBuilder().setProductId(iabProductId).setProductType(BillingClient.ProductType.INAPP).build());
            }
        }
        ArrayList        arrayList3        = new ArrayList();
        // Each non-empty group gets its own params object, giving zero, one or two queries. For
        // example, two subscriptions and one in-app item give two queries.
        if (!arrayList.isEmpty()) {
            arrayList3.add(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build());
        }
        if (!arrayList2.isEmpty()) {
            arrayList3.add(QueryProductDetailsParams.newBuilder().setProductList(arrayList2).build());
        }
        ArrayList        products = new ArrayList();
        if (!arrayList3.isEmpty()) {
            // The first params object is taken out and passed separately from the rest. The empty
            // result list, the offer map and the price callback go along with it.
            ArrayList        launchParams = new ArrayList(arrayList3);
            if (!launchParams.isEmpty()) {
                QueryProductDetailsParams productDetailParams = (QueryProductDetailsParams) launchParams.get(0);
                launchParams.remove(0);
                owner.queryProductDetails(productDetailParams, launchParams, products, hashMap, callback);
            }
        } else {
            // With no products at all, no query is made and the callback only receives a posted
            // notification: an empty map, so the callback gets no prices.
            AppContext.post(() -> callback.onPricesFetched(new HashMap()));
        }
    }
}
