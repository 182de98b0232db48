/*
 * Handles a successful consent info update from UmpConsentHelper.requestUmp. It cancels the
 * request's timeout post, logs the consent info and caches the current status name under
 * "last_consent_status". It then runs the success runnable, but only if the request has not
 * already timed out.
 */
package app.consent;

import android.app.Activity;
import android.os.Handler;

import app.media2.LogHelper;

import com.google.android.ump.ConsentInformation;

public final class RequestUmpSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Handler handler;
    public final ConsentInformation consentInformation;
    public final Activity activity;
    public final UmpConsentHelper.TimeoutFlag timeoutFlag;
    public final Runnable onSuccess;

    public RequestUmpSuccessListener(Handler handler, ConsentInformation consentInformation, Activity activity, UmpConsentHelper.TimeoutFlag timeoutFlag, Runnable runnable) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.timeoutFlag = timeoutFlag;
        this.onSuccess = runnable;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Handler handler = this.handler;
        ConsentInformation consentInformation = this.consentInformation;
        Activity activity = this.activity;
        UmpConsentHelper.TimeoutFlag timeoutFlag = this.timeoutFlag;
        Runnable runnable = this.onSuccess;
        // This handler holds only this request's timeout post, so clearing it stops the timeout
        // from firing after the reply has arrived.
        handler.removeCallbacksAndMessages(null);
        UmpConsentHelper.LOG.info("RequestConsentInfoUpdate successfully, " + UmpConsentHelper.describeConsentInfo(consentInformation));
        int consentStatusCode = UmpConsentHelper.getConsentStatusCode(activity);
        UmpConsentHelper.LOG.info("Cache last consent status in requestUmp: ".concat(LogHelper.statusName(consentStatusCode)));
        // The status is cached even when the request already timed out, so a late reply still
        // refreshes the value that handleUmp reads on its next call.
        ConsentPrefs.prefs.putString(activity, "last_consent_status", LogHelper.statusName(consentStatusCode));
        // Null runnables are allowed; handleUmp's background refresh passes null for both, and
        // then this listener only updates the cache.
        if (!timeoutFlag.timedOut) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            UmpConsentHelper.LOG.info("Already timeout, don't call onSuccess callback");
        }
    }
}
