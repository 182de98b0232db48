package model;

import org.json.JSONObject;

public final class SubscriptionItem extends BillingItem {
    /** The base plan offer to buy, or null for the product's default offer. */
    public final String offerId;

    public SubscriptionItem(String productId, JSONObject payload, String offerId) {
        super(productId, payload);
        this.offerId = offerId;
    }

    @Override
    public int getType() {
        return 1;
    }
}
