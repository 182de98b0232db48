/*
 * Passes each billing connection outcome, either the error code or success, straight to the
 * wrapped BillingListener, unchanged and with no extra handling.
 */
package billing;

import androidx.annotation.NonNull;

import model.BillingCode;

public final class DelegatingSetupCallback implements AppLogger.BillingListener {
    public final AppLogger.BillingListener delegate;

    public DelegatingSetupCallback(AppLogger.BillingListener billingListener) {
        delegate = billingListener;
    }

    @Override
    public final void onError(@NonNull BillingCode billingCode) {
        delegate.onError(billingCode);
    }

    @Override
    public final void onSuccess() {
        delegate.onSuccess();
    }
}
