/*
 * Creates a notification channel with the caller's id and name at importance 2, IMPORTANCE_LOW.
 */
package app.graphics.compat;

import android.app.NotificationChannel;

public final class LowImportanceChannelCompat {
    public static NotificationChannel createChannelWithImportance(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, 2);
    }
}
