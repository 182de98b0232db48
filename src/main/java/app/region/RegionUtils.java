package app.region;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/** The region, language and time zone that the push topics are named after. */
public final class RegionUtils {

    /** The region code, lower case: the given one (from the SIM or network), else the locale's. */
    public static String getRegion(Context context, String originRegion) {
        if (!TextUtils.isEmpty(originRegion)) {
            return originRegion.toLowerCase(Locale.ROOT);
        }
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage().toLowerCase(Locale.ROOT);
    }

    /** The time zone's id as a topic name (Firebase topics take no "/"). */
    public static String getTimezone() {
        return TimeZone.getDefault().getID().replace('/', '_');
    }
}
