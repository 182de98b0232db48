/*
 * Drives the consent flow of the UMP SDK. handleUmp picks one of three paths: it answers at once
 * from the cached status, reuses consent info fetched within the last 10 minutes and only shows
 * the form, or calls requestUmp. requestUmp posts a 10-second timeout on a fresh main-thread
 * Handler. Its success and failure listeners share that Handler and a TimeoutFlag, so the first of
 * reply or timeout decides whether a callback runs. SDK consent statuses are translated into the
 * codes 1 to 4 that ConsentPrefs also uses.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ads3.AdFreshness;
import app.callback.RunnableCallback;
import app.dispatch.ViewActionRunnable;
import app.download.task.MultiActionRunnable;
import app.media2.LogHelper;
import app.media2.LogUtil;
import app.module.Logger;
import app.prefs.PreferenceStores;

import com.adjust.sdk.o0_2;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.HashSet;

public final class UmpConsentHelper {

    public static final Logger LOG = new Logger("AdsUmp");

    public static final HashSet EEA_COUNTRIES = new HashSet(Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LV", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK"));

    /**
     * Elapsed-realtime milliseconds. handleUmp reuses the loaded consent info only when this value
     * is positive and less than 600000 ms (10 minutes) in the past.
     */
    public static long lastRequestTime;

    /**
     * When true, requestUmp adds debug settings that force the EEA debug geography for the test
     * device, but only if a hashed test device id is found.
     */
    public static boolean debugEnabled;

    public static Boolean cachedRegionCheck;

    /**
     * Builds a log line. The name in parentheses uses the same mapping as getConsentStatusCode, so
     * an SDK status of 2 prints the name for code 3.
     */
    public static String describeConsentInfo(ConsentInformation consentInformation) {
        int consentStatus = consentInformation.getConsentStatus();
        return "canRequest: " + consentInformation.canRequestAds() + ", consentStatus: " + consentInformation.getConsentStatus() + "(" + LogHelper.statusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2) + "), isConsentFormAvailable: " + consentInformation.isConsentFormAvailable() + ", PrivacyOptionsRequirementStatus: " + consentInformation.getPrivacyOptionsRequirementStatus().name();
    }

    /**
     * Translates the SDK status into ConsentPrefs codes: 1 (not required) becomes 2, 2 (required)
     * becomes 3, and 3 (obtained) becomes 4. Anything else, including 0 (unknown), becomes 1.
     */
    public static int getConsentStatusCode(Context context) {
        int consentStatus = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
        if (consentStatus != 1) {
            if (consentStatus != 2) {
                if (consentStatus != 3) {
                    return 1;
                }
                return 4;
            }
            return 3;
        }
        return 2;
    }

    /**
     * Reads the IAB TCF consent string from the store named after the package plus "_preferences",
     * with null as the default when the key is absent.
     */
    public static String getTcString(Context context) {
        return PreferenceStores.get(context.getPackageName() + "_preferences").getString(context, "IABTCF_TCString", null);
    }

    public static String getIabTcString(Context context) {
        return getTcString(context);
    }

    /** Refreshes the consent info without showing a form; the callback hears when it is done. */
    public static void requestConsentInfoUpdate(Activity activity, ConsentCallback cb) {
        requestUmp(activity, new com.adjust.sdk.i0_2(cb, 3), new com.adjust.sdk.i0_2(cb, 3));
    }

    public static void handleUmp(Activity activity, ConsentCallback cb) {
        // These two reads only feed the log line below; the decision that follows reads the same
        // preferences again.
        int lastConsentStatus = ConsentPrefs.getLastConsentStatus(activity);
        boolean shouldUseLastConsentStatus = ConsentPrefs.prefs.getBoolean(activity, "use_last_consent_status_enabled", false);
        LOG.info("==> handleUmp, lastConsentStatus: " + LogHelper.statusName(lastConsentStatus) + ", shouldUseLastConsentStatus: " + shouldUseLastConsentStatus);
        int currentLastConsentStatus = ConsentPrefs.getLastConsentStatus(activity);
        // Codes 2 and 4 mean NotRequired and Obtained, so no form is needed. With the flag on, the
        // callback completes without waiting for the network.
        if (ConsentPrefs.prefs.getBoolean(activity, "use_last_consent_status_enabled", false) && (currentLastConsentStatus == 2 || currentLastConsentStatus == 4)) {
            LOG.info("Ump is already handled, call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            cb.onNetworkRequestComplete();
            cb.onComplete();
            requestUmp(activity, null, null);
        } else if (lastRequestTime > 0 && (SystemClock.elapsedRealtime() - lastRequestTime) < 600000 && UserMessagingPlatform.getConsentInformation(activity).getConsentStatus() != 0) {
            LOG.info("Has cached ump, just show");
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(activity, cb));
            new Handler(Looper.getMainLooper()).postDelayed(new ViewActionRunnable(cb, 3), 200L);
        } else {
            requestUmp(activity, new MultiActionRunnable(4, cb, activity), new RunnableCallback(cb, 5));
        }
    }

    public static void requestUmp(Activity activity, Runnable onSuccess, Runnable onFailure) {
        LOG.info("==> requestUmp");
        ConsentDebugSettings consentDebugSettings = null;
        if (debugEnabled) {
            String testDeviceId = AdFreshness.getTestDeviceHashedId(activity);
            if (testDeviceId != null) {
                consentDebugSettings = new ConsentDebugSettings.Builder(activity.getApplicationContext()).setDebugGeography(1).addTestDeviceHashedId(testDeviceId).build();
            }
            LogUtil.logWithValue("IsDebugGeographyEeaEnabled: YES, TestDeviceId: ", testDeviceId, LOG);
        }
        // When debug mode is off or no test device id exists, a null debug settings object is
        // passed. The user is always tagged as not under the age of consent.
        ConsentRequestParameters build = new ConsentRequestParameters.Builder().setConsentDebugSettings(consentDebugSettings).setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        LOG.info("RequestConsentInfoUpdate start, " + describeConsentInfo(consentInformation));
        // A new Handler for each call lets this request's listeners cancel its own timeout without
        // touching the timeout of any other request.
        Handler handler = new Handler(Looper.getMainLooper());
        // Shared by the timeout task and both listeners; it is how a late SDK reply knows not to
        // run its callback.
        UmpConsentHelper.TimeoutFlag timeoutFlag = new UmpConsentHelper.TimeoutFlag();
        // Gives up waiting after 10 seconds and marks the request as timed out
        handler.postDelayed(new o0_2(5, timeoutFlag, onFailure), 10000L);
        consentInformation.requestConsentInfoUpdate(activity, build, new RequestUmpSuccessListener(handler, consentInformation, activity, timeoutFlag, onSuccess), new RequestUmpFailureListener(handler, consentInformation, timeoutFlag, onFailure));
    }

    public static final class TimeoutFlag {
        /**
         * Volatile because it is set by the posted timeout task and read inside the SDK's listener
         * callbacks.
         */
        public volatile boolean timedOut;
    }
}
