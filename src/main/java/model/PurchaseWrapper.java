package model;

import com.android.billingclient.api.Purchase;

/** A Play purchase with the licence type of the product kind it was found under. */
public final class PurchaseWrapper {
    public final Purchase purchase;
    /** 1 for a subscription, 2 for an in-app product. */
    public final int licenseType;

    public PurchaseWrapper(Purchase purchase, int licenseType) {
        this.purchase = purchase;
        this.licenseType = licenseType;
    }
}
