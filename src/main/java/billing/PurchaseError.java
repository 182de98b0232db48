package billing;

/**
 * Why restoring purchases failed. BILLING_SERVICE_AVAILABLE stands for the billing service being
 * unavailable.
 */
public enum PurchaseError {
    BILLING_SERVICE_AVAILABLE,
    NO_USER_TOKEN,
    USER_TOKEN_INVALID,
    MISC
}
