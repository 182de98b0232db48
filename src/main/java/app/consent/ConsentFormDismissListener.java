/*
 * Handles the end of a consent form shown through loadAndShowConsentFormIfRequired. When the form
 * closes without error, it tells the callback the flow is complete. It then caches the current
 * consent status name under "last_consent_status", where ConsentPrefs.getLastConsentStatus reads
 * it back.
 */
package app.consent;

import android.app.Activity;

import app.media2.LogHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentCallback cb;
    public final Activity activity;

    public ConsentFormDismissListener(Activity activity, ConsentCallback cb) {
        this.cb = cb;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // A null error means the form closed normally, and only then is onComplete called; an
        // error is only logged and the callback is not told.
        if (formError == null) {
            this.cb.onComplete();
            String status = LogHelper.statusName(UmpConsentHelper.getConsentStatusCode(this.activity));
            UmpConsentHelper.LOG.info("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(status));
            ConsentPrefs.prefs.putString(this.activity, "last_consent_status", status);
        } else {
            UmpConsentHelper.LOG.error("Failed to loadAndShowConsentFormIfRequired, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage(), null);
        }
    }
}
