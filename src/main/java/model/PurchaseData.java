package model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A purchase as the licence server confirmed it. json holds its fields: "sku_group" (the licence
 * group, such as "default"), "sku_id" (the product), "license_type" (1 subscription, 2 lifetime),
 * "expires_timestamp" (seconds), "is_paused".
 */
public final class PurchaseData {
    @NonNull
    public final JSONObject json;

    public PurchaseData(@NonNull JSONObject json) {
        this.json = json;
    }

    /** The licence group the purchase belongs to. */
    public String getSkuId() {
        return json.optString("sku_group");
    }

    /** 1 for a subscription, 2 for a lifetime licence. */
    public int getType() {
        return json.optInt("license_type");
    }

    /** A lifetime licence stays active; a subscription only while unpaused and unexpired. */
    public boolean isActive() {
        if (getType() == 2) {
            return true;
        }
        return getType() == 1 && !json.optBoolean("is_paused")
                && json.optLong("expires_timestamp") * 1000L > System.currentTimeMillis();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof PurchaseData && json.toString().equals(((PurchaseData) other).json.toString());
    }

    @Override
    public int hashCode() {
        return json.toString().hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return json.toString();
    }
}
