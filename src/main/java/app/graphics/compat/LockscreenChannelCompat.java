/*
 * Makes notifications on the given channel show their full content on the lock screen, through
 * VISIBILITY_PUBLIC.
 */
package app.graphics.compat;

import android.app.Notification;
import android.app.NotificationChannel;

public final class LockscreenChannelCompat {
    public static void setLockscreenPublic(final NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
