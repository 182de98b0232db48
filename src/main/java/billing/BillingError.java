package billing;

/** Why the store prices could not be loaded. */
public enum BillingError {
    BILLING_SERVICE_UNAVAILABLE,
    OTHER
}
