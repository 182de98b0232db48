/*
 * Returns the ordinal of NTSC_1953 in ColorSpace.Named and creates a notification channel with the
 * fixed id th_push_notification at high importance.
 */
package app.graphics.compat;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

public final class PushChannelCompat {
    public static int getNtsc1953Ordinal() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }

    public static NotificationChannel createPushChannel(String channelName) {
        return new NotificationChannel("th_push_notification", channelName, 4 /* IMPORTANCE_HIGH */);
    }
}
