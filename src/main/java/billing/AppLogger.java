package billing;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.click.PurchaseUpdateListener;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import model.BillingCode;
import model.InventoryResult;
import model.ProductInfo;
import model.PurchaseWrapper;
import model.PurchasesResult;
import app.revenue.RevenueData;

/**
 * The app's connection to Play billing: connects on demand, queries prices and what the user owns,
 * and keeps the purchases under way until Play reports them (through PurchaseUpdateListener).
 * Every answer reaches its callback on the main thread.
 */
public final class AppLogger {
    public static final Logger logger = new Logger("IabController");
    public static final Logger LOG = logger;
    public static final long SETUP_TIMEOUT_SECONDS = 10;

    public enum ConnectionState {
        NOT_STARTED, SETTING_UP, SETUP_SUCCEEDED, SETUP_FAILED, DISPOSED
    }

    /** The outcome of connecting to Play billing. */
    public interface BillingListener {
        void onError(@NonNull BillingCode billingCode);

        void onSuccess();
    }

    /**
     * Answers of the purchase queries: queryAllPurchases gives all purchases in one list,
     * queryInventory subscriptions and in-app purchases apart.
     */
    public interface QueryCallback {
        default void onQueryInventoryFinished(@NonNull PurchasesResult purchasesResult) {
        }

        default void onQueryError(@NonNull BillingCode billingCode) {
        }

        default void onSuccess(@NonNull InventoryResult inventoryResult) {
        }

        default void onError(@NonNull BillingCode billingCode) {
        }
    }

    /** The outcome of one purchase flow. */
    public interface PurchaseCallback {
        void onFailed(int responseCode);

        void onPurchased(Purchase purchase);
    }

    private static AppLogger instance;

    public final Context context;
    public final BillingClient billingClient;
    public volatile ConnectionState state = ConnectionState.NOT_STARTED;
    /** Purchases under way by product id: their scene, extras and callback. */
    public final HashMap<String, String> purchaseScenes = new HashMap<>();
    public final HashMap<String, Bundle> bundles = new HashMap<>();
    public final HashMap<String, PurchaseCallback> callbacks = new HashMap<>();
    /** The store details of each product whose price was queried, by product id. */
    public final HashMap<String, ProductInfo> productInfos = new HashMap<>();

    private AppLogger(Context context) {
        this.context = context;
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchaseUpdateListener(this))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /** On a given billing client: only tests use it, to stand in for Play. */
    @VisibleForTesting
    AppLogger(Context context, BillingClient billingClient) {
        this.context = context;
        this.billingClient = billingClient;
    }

    @VisibleForTesting
    static synchronized void setInstance(AppLogger appLogger) {
        instance = appLogger;
    }

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger(AppContext.context);
        }
        return instance;
    }

    /**
     * Connects to Play billing unless connected, off the main thread, waiting at most
     * SETUP_TIMEOUT_SECONDS; listener hears the outcome on the main thread.
     */
    public void setup(@NonNull BillingListener listener) {
        BillingListener delegate = new DelegatingSetupCallback(listener);
        if (state == ConnectionState.SETUP_SUCCEEDED && billingClient.isReady()) {
            AppContext.post(delegate::onSuccess);
            return;
        }
        AppExecutors.background.execute(() -> {
            BillingCode[] results = new BillingCode[1];
            CountDownLatch latch = new CountDownLatch(1);
            state = ConnectionState.SETTING_UP;
            billingClient.startConnection(new BillingSetupListener(this, results, latch));
            boolean finished;
            try {
                finished = latch.await(SETUP_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                finished = false;
            }
            if (!finished) {
                AppContext.post(() -> delegate.onError(BillingCode.BILLING_CONNECT_TIMEOUT));
            } else if (state == ConnectionState.SETUP_SUCCEEDED) {
                AppContext.post(delegate::onSuccess);
            } else {
                BillingCode code = results[0] != null ? results[0] : BillingCode.MISC;
                AppContext.post(() -> delegate.onError(code));
            }
        });
    }

    /**
     * Queries the details of params' products, then those of each params left in remaining, adding
     * them to products; with the last answer, callback gets the price of each product, its offer
     * picked by offerIds (product id to offer id).
     */
    public void queryProductDetails(QueryProductDetailsParams params, ArrayList<QueryProductDetailsParams> remaining,
                                    ArrayList<ProductDetails> products, HashMap<String, String> offerIds,
                                    PricesQueryCallback callback) {
        billingClient.queryProductDetailsAsync(params, (billingResult, detailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                logger.error("Query product details failed: " + billingResult.getResponseCode(), null);
                BillingCode code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                        ? BillingCode.BILLING_UNAVAILABLE : BillingCode.MISC;
                AppContext.post(() -> callback.callback.onIabSkuLoadFailed(code));
                return;
            }
            products.addAll(detailsList);
            if (!remaining.isEmpty()) {
                queryProductDetails(remaining.remove(0), remaining, products, offerIds, callback);
                return;
            }
            HashMap<String, ProductInfo> priceMap = new HashMap<>();
            for (ProductDetails details : products) {
                ProductInfo info = ProductInfo.from(details, offerIds.get(details.getProductId()));
                if (info != null) {
                    priceMap.put(details.getProductId(), info);
                }
            }
            productInfos.putAll(priceMap);
            AppContext.post(() -> callback.onPricesFetched(priceMap));
        });
    }

    /** All purchases, subscriptions and in-app ones in one list, to callback.onQueryInventoryFinished. */
    public void queryAllPurchases(@NonNull QueryCallback callback) {
        setup(new BillingListener() {
            @Override
            public void onError(@NonNull BillingCode billingCode) {
                callback.onQueryError(billingCode);
            }

            @Override
            public void onSuccess() {
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                billingClient.queryPurchasesAsync(params, new PurchasesQueryListener(AppLogger.this, callback, billingClient));
            }
        });
    }

    /** Subscriptions and in-app purchases apart, to callback.onSuccess. */
    public void queryInventory(@NonNull QueryCallback callback) {
        setup(new BillingListener() {
            @Override
            public void onError(@NonNull BillingCode billingCode) {
                callback.onError(billingCode);
            }

            @Override
            public void onSuccess() {
                queryPurchases(BillingClient.ProductType.SUBS, callback, subscriptions ->
                        queryPurchases(BillingClient.ProductType.INAPP, callback, inAppPurchases ->
                                AppContext.post(() -> callback.onSuccess(new InventoryResult(subscriptions, inAppPurchases)))));
            }
        });
    }

    private interface PurchasesConsumer {
        void accept(List<Purchase> purchases);
    }

    private void queryPurchases(String productType, QueryCallback callback, PurchasesConsumer next) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                logger.error("Query " + productType + " purchases failed: " + billingResult.getResponseCode(), null);
                AppContext.post(() -> callback.onError(BillingCode.MISC));
                return;
            }
            next.accept(purchases);
        });
    }

    /** The purchases of an inventory, each with its licence type: 1 subscription, 2 in-app. */
    public static ArrayList<PurchaseWrapper> getPurchases(InventoryResult inventoryResult) {
        ArrayList<PurchaseWrapper> wrappers = new ArrayList<>();
        if (inventoryResult.subscriptions != null) {
            for (Purchase purchase : inventoryResult.subscriptions) {
                wrappers.add(new PurchaseWrapper(purchase, 1));
            }
        }
        if (inventoryResult.inAppPurchases != null) {
            for (Purchase purchase : inventoryResult.inAppPurchases) {
                wrappers.add(new PurchaseWrapper(purchase, 2));
            }
        }
        return wrappers;
    }

    /**
     * The revenue of a purchase as it is reported: the product's price and currency, subscription
     * or in-app, whether it began with a free trial or on an offer, the purchase scene and the
     * flow's extras.
     */
    public static RevenueData buildRevenueData(String skuId, ProductInfo productInfo, String scene, Purchase purchase, Bundle bundle) {
        RevenueData revenueData = new RevenueData();
        revenueData.skuId = skuId;
        revenueData.iapType = productInfo.productDetails.getProductType();
        revenueData.currency = productInfo.price.currencyCode;
        revenueData.value = productInfo.price.amount;
        revenueData.freeTrial = productInfo.planInfo != null;
        revenueData.discountOffer = hasDiscountedPhase(productInfo);
        revenueData.params.put("scene", scene);
        revenueData.params.put("order_id", purchase.getOrderId());
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                revenueData.params.put(key, bundle.get(key));
            }
        }
        return revenueData;
    }

    /** Whether the offer bought starts with a paid phase cheaper than its recurring price. */
    private static boolean hasDiscountedPhase(ProductInfo productInfo) {
        List<ProductDetails.SubscriptionOfferDetails> offers = productInfo.productDetails.getSubscriptionOfferDetails();
        if (productInfo.offer == null || offers == null) {
            return false;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            if (offer.getOfferToken().equals(productInfo.offer.offerToken)) {
                List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                long first = phases.get(0).getPriceAmountMicros();
                return phases.size() > 1 && first > 0 && first < phases.get(phases.size() - 1).getPriceAmountMicros();
            }
        }
        return false;
    }
}
