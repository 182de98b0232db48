package model;

/** The fields of a purchase that the licence server is asked to confirm. */
public final class PurchaseRequest {
    public String packageName;
    public String userToken;
    public String purchaseToken;
    public String orderId;
    public String skuId;
    /** 1 for a subscription, 2 for an in-app product. */
    public int licenseType;
}
