/*
 * Handles a failed consent info update started by UmpConsentHelper.requestUmp. It cancels the
 * pending timeout post and logs the error together with the current consent info. It then runs the
 * failure runnable, unless the TimeoutFlag it shares with the success listener and the timeout
 * task is already set.
 */
package app.consent;

import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class RequestUmpFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Handler handler;
    public final ConsentInformation consentInformation;
    public final UmpConsentHelper.TimeoutFlag timeoutFlag;
    public final Runnable onFailure;

    public RequestUmpFailureListener(Handler handler, ConsentInformation consentInformation, UmpConsentHelper.TimeoutFlag timeoutFlag, Runnable runnable) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.timeoutFlag = timeoutFlag;
        this.onFailure = runnable;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Handler handler = this.handler;
        ConsentInformation consentInformation = this.consentInformation;
        UmpConsentHelper.TimeoutFlag timeoutFlag = this.timeoutFlag;
        Runnable runnable = this.onFailure;
        // This handler was created for this one request, so clearing all of its messages removes
        // only that request's pending timeout post.
        handler.removeCallbacksAndMessages(null);
        UmpConsentHelper.LOG.error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage() + ", " + UmpConsentHelper.describeConsentInfo(consentInformation), null);
        // If the timeout already set the flag, the failure runnable is skipped, so it does not run
        // a second time after the timeout has handled the request. A null runnable is allowed, as
        // in the background refresh that handleUmp starts.
        if (!timeoutFlag.timedOut) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            UmpConsentHelper.LOG.info("Already timeout, don't call onError callback");
        }
    }
}
