package app.privacy;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.consent.UmpConsentHelper;

/**
 * Whether ads need the user's consent first: in the European Economic Area and the UK, told by the
 * SIM or network country, else the locale's.
 */
public final class ConsentHelper {
    private ConsentHelper() {
    }

    public static boolean needsConsent(Context context) {
        Boolean cached = UmpConsentHelper.cachedRegionCheck;
        if (cached != null) {
            return cached;
        }
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        boolean needed = UmpConsentHelper.EEA_COUNTRIES.contains(country.toUpperCase(Locale.US));
        UmpConsentHelper.cachedRegionCheck = needed;
        return needed;
    }
}
