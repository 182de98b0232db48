/*
 * Turns off vibration for notifications posted on the given channel.
 */
package app.graphics.compat;

import android.app.NotificationChannel;

public final class VideoChannelCompat {
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
