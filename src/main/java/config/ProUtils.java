package config;

import android.content.Context;

import license.refresh.LicenseManager;

/**
 * Whether the user holds the Pro licence, for screens that drop ads for Pro users.
 */
public final class ProUtils {
    private ProUtils() {
    }

    public static boolean isPro(Context context) {
        return LicenseManager.getInstance().isPro();
    }
}
