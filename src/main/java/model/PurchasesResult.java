package model;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** The purchases that one Play query returned. */
public final class PurchasesResult {
    public final List<Purchase> purchases;

    public PurchasesResult(List<Purchase> purchases) {
        this.purchases = purchases;
    }
}
