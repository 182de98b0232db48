package app.revenue;

import androidx.annotation.NonNull;

import java.util.HashMap;

/** One in-app purchase's revenue as it is reported: what was bought, at what price, how. */
public final class RevenueData {
    public String skuId;
    /** "subs" or "inapp". */
    public String iapType;
    public String currency;
    public double value;
    public boolean freeTrial;
    /** Whether the price paid was an offer's rather than the product's own. */
    public boolean discountOffer;
    /** Further values reported with it (the purchase scene, the flow's extras). */
    public final HashMap<String, Object> params = new HashMap<>();

    @NonNull
    @Override
    public String toString() {
        return "RevenueData{skuId=" + skuId + ", iapType=" + iapType + ", currency=" + currency + ", value=" + value
                + ", freeTrial=" + freeTrial + ", discountOffer=" + discountOffer + ", params=" + params + "}";
    }
}
