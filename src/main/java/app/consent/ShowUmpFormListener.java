/*
 * Dismissal handler for a re-shown consent form. It logs whether the form failed or closed
 * normally, then caches the current consent status name in both cases.
 */
package app.consent;

import android.app.Activity;

import app.media2.LogHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ShowUmpFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public ShowUmpFormListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            UmpConsentHelper.LOG.error("Failed to show ump form, error: " + formError.getMessage() + ", code: " + formError.getErrorCode(), null);
        } else {
            UmpConsentHelper.LOG.info("Show ump form successfully");
        }
        // The status is cached whether or not an error occurred, so after this form the stored
        // name always reflects the SDK's status at dismissal time.
        String status = LogHelper.statusName(UmpConsentHelper.getConsentStatusCode(this.activity));
        UmpConsentHelper.LOG.info("Cache last consent status in showUmpFormAgain:".concat(status));
        ConsentPrefs.prefs.putString(this.activity, "last_consent_status", status);
    }
}
