/*
 * Returns the ordinal of BlendMode.DST_ATOP and clears any notification delegate by passing null;
 * both require API 29.
 */
package app.graphics.compat;

import android.app.NotificationManager;
import android.graphics.BlendMode;

public final class DstAtopCompat {
    public static int getDstAtopOrdinal() {
        return BlendMode.DST_ATOP.ordinal();
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
