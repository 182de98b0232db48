package model;

import org.json.JSONObject;

/**
 * One product of the sku list config: its store id and the config entry it came from.
 */
public abstract class BillingItem {
    public final String productId;
    public final JSONObject payload;

    protected BillingItem(String productId, JSONObject payload) {
        this.productId = productId;
        this.payload = payload;
    }

    /** 1 for a subscription, 2 for an in-app product. */
    public abstract int getType();
}
