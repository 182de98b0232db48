/*
 * Returns the ordinal of ADOBE_RGB in ColorSpace.Named and builds a notification channel with the
 * fixed id download_result at importance 4, IMPORTANCE_HIGH.
 */
package app.graphics.compat;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

public final class AdobeRgbCompat {
    public static int getAdobeRgbOrdinal() {
        return ColorSpace.Named.ADOBE_RGB.ordinal();
    }

    public static NotificationChannel createDownloadResultChannel(String channelName) {
        return new NotificationChannel("download_result", channelName, 4);
    }
}
