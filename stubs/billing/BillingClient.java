package billing;

import android.app.Activity;

import com.android.billingclient.api.*;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.click.PurchaseUpdateListener;
import app.module.AppContext;

/**
 * Stand-in for Google Play billing, which needs the Play store that this machine can't have: it
 * connects, answers the product queries with the products asked for (the app's sku list, at the
 * prices below), owns nothing, and answers every purchase flow it launches unpaid, as when the user
 * makes no purchase. It holds no key and signs nothing. install() puts it in place of Play for the
 * app's billing (AppLogger).
 */
public class BillingClient extends com.android.billingclient.api.BillingClient {
    /** The products of the app's sku list: id, billing period (none for in-app) and price in micros. */
    private static final String[][] PRODUCTS = {
            {"sdownloader.subscription_1m_04", "P1M", "2990000"},
            {"sdownloader.subscription_1y_03", "P1Y", "19990000"},
            {"sdownloader.inapp_lifetime_03", null, "29990000"},
    };

    /** The purchase flows launched, as their params. */
    public final List<String> launched = new ArrayList<>();
    /** Where Play tells the app of purchases: the app's own listener, given at install. */
    protected PurchasesUpdatedListener listener;

    /** Puts play in place of the real Play store, for the app's billing. */
    public static <T extends BillingClient> T install(T play) {
        AppLogger appLogger = new AppLogger(AppContext.context, play);
        play.listener = new PurchaseUpdateListener(appLogger);
        AppLogger.setInstance(appLogger);
        return play;
    }

    static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /** Play's details of a product of the sku list, priced in USD; null for a product Play doesn't know. */
    static ProductDetails details(String productId) throws Exception {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productId)) {
                long micros = Long.parseLong(product[2]);
                String price = "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$" + micros / 1e6 + "\",\"priceAmountMicros\":" + micros;
                String json = "{\"productId\":\"" + productId + "\",\"title\":\"" + productId + "\",\"name\":\"" + productId + "\",\"description\":\"\","
                        + (product[1] == null ? "\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{" + price + "}}"
                        : "\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"p\",\"offerIdToken\":\"token-" + productId
                        + "\",\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\"" + product[1] + "\"," + price
                        + ",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
                Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
                return constructor.newInstance(json);
            }
        }
        return null;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> answer = new ArrayList<>();
        try {
            for (Object product : params.zza()) {
                ProductDetails details = details(((QueryProductDetailsParams.Product) product).zza());
                if (details != null) {
                    answer.add(details);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), answer);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    /** Launches the flow; the user buys nothing, so Play then tells the app the purchase was cancelled. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched.add(String.valueOf(params));
        AppContext.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.OK);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.OK);
    }

    @Override
    public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
        return result(BillingResponseCode.OK);
    }

    @Override
    public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(String s, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void queryPurchasesAsync(String s, PurchasesResponseListener l) {
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
    }
}
