/*
 * Reads the cached consent status name from the "th_ump_config" store and turns it back into an
 * integer code.
 */
package app.consent;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

public final class ConsentPrefs {
    public static final PreferenceStore prefs = PreferenceStores.get("th_ump_config");

    /**
     * Maps "NotRequired" to 2, "Required" to 3 and "Obtained" to 4. A missing, empty or
     * unrecognised name gives 1, so a first launch with nothing cached returns 1.
     */
    public static int getLastConsentStatus(Context context) {
        String status = prefs.getString(context, "last_consent_status", null);

        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "Required":
                    return 3;
                case "Obtained":
                    return 4;
                case "NotRequired":
                    return 2;
                default:
                    break;
            }
        }
        return 1;
    }
}
