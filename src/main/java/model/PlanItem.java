package model;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * One purchase option shown on the upgrade screen: a product of the sku config with its store
 * price.
 */
public final class PlanItem {
    /** A subscription offer as Play names it, with the length of its free trial (0 for none). */
    public static final class Offer {
        public final String offerToken;
        public final int freeTrialDays;

        public Offer(String offerToken, int freeTrialDays) {
            this.offerToken = offerToken;
            this.freeTrialDays = freeTrialDays;
        }
    }

    /** 1 for a subscription, 2 for an in-app product. */
    public final int type;
    public final String skuId;
    @Nullable
    public final JSONObject payload;
    public final ProductInfo priceDetail;
    /** Fraction off the original price shown struck through, such as 0.5; 0 for none. */
    public final double discount;

    public PlanItem(int type, String skuId, @Nullable JSONObject payload, ProductInfo priceDetail) {
        this.type = type;
        this.skuId = skuId;
        this.payload = payload;
        this.priceDetail = priceDetail;
        this.discount = payload == null ? 0 : payload.optDouble("discount_percent", 0);
    }

    /** Trial days of the store offer, else those the sku config gives. */
    public int getFreeTrialDays() {
        if (priceDetail.offer != null && priceDetail.offer.freeTrialDays > 0) {
            return priceDetail.offer.freeTrialDays;
        }
        return payload == null ? 0 : payload.optInt("free_trial_days", 0);
    }

    /** A trial is offered only where the sku config enables it and it has days. */
    public boolean hasFreeTrial() {
        return payload != null && payload.optBoolean("support_free_trial", false) && getFreeTrialDays() > 0;
    }
}
