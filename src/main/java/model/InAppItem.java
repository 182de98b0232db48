/*
 * A BillingItem for an in-app product; getType returns 2, PlanItem's code for in-app.
 */
package model;

import org.json.JSONObject;

public final class InAppItem extends BillingItem {
    public InAppItem(String productId, JSONObject payload) {
        super(productId, payload);
    }

    @Override
    public int getType() {
        return 2;
    }
}
