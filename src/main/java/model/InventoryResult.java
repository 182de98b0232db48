package model;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** What the user owns on Play: subscriptions and in-app purchases apart. */
public final class InventoryResult {
    public final List<Purchase> subscriptions;
    public final List<Purchase> inAppPurchases;

    public InventoryResult(List<Purchase> subscriptions, List<Purchase> inAppPurchases) {
        this.subscriptions = subscriptions;
        this.inAppPurchases = inAppPurchases;
    }
}
