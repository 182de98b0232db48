package com.android.billingclient.api;

import org.json.JSONException;

/** Play's product details from their JSON, for tests (the constructor is package-private). */
public final class TestProducts {
    private TestProducts() {
    }

    public static ProductDetails subscription(String id, String period, long micros) throws JSONException {
        return new ProductDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\","
                + "\"description\":\"d\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"p\",\"offerIdToken\":\"token-" + id
                + "\",\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\"" + period + "\",\"priceCurrencyCode\":\"USD\","
                + "\"formattedPrice\":\"$" + micros / 1e6 + "\",\"priceAmountMicros\":" + micros
                + ",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }

    public static ProductDetails inApp(String id, long micros) throws JSONException {
        return new ProductDetails("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\","
                + "\"description\":\"d\",\"oneTimePurchaseOfferDetails\":{\"priceCurrencyCode\":\"USD\","
                + "\"formattedPrice\":\"$" + micros / 1e6 + "\",\"priceAmountMicros\":" + micros + "}}");
    }
}
