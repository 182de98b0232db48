/*
 * Returns the ordinal of CIE_LAB in ColorSpace.Named and turns off Safe Browsing on a WebView's
 * settings; both require API 26.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;
import android.webkit.WebSettings;

public final class CieLabColorSpaceCompat {
    public static int getCieLabOrdinal() {
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    public static void disableSafeBrowsing(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(false);
    }
}
