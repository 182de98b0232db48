package model;

/**
 * Why a billing request failed. IabSkuLoadListener maps the first two constants, by ordinal, to
 * BILLING_SERVICE_UNAVAILABLE, so their order matters.
 */
public enum BillingCode {
    BILLING_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    BILLING_CONNECT_TIMEOUT,
    MISC
}
