/*
 * Form-dismissal handler that logs the result and caches the consent status only when the form
 * closed without error. It then runs its task in either case, so the caller's next step follows
 * every dismissal.
 */
package app.consent;

import android.app.Activity;

import app.media2.LogHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormRunListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;
    public final Runnable task;

    public ConsentFormRunListener(Activity activity, Runnable callbackTaskRunnable) {
        this.activity = activity;
        this.task = callbackTaskRunnable;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            UmpConsentHelper.LOG.error("Failed to loadAndShowConsentFormIfRequired. Error: " + (formError.getErrorCode() + ": " + formError.getMessage()), (Throwable) null);
        } else {
            UmpConsentHelper.LOG.info("LoadAndShowConsentFormIfRequired successfully");
            String status = LogHelper.statusName(UmpConsentHelper.getConsentStatusCode(this.activity));
            UmpConsentHelper.LOG.info("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(status));
            ConsentPrefs.prefs.putString(this.activity, "last_consent_status", status);
        }
        // This runs after both branches, so the task also follows a failed form; on success the
        // status is cached first, so the task already sees the updated preference.
        this.task.run();
    }
}
