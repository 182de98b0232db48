/*
 * Creates a notification channel with the caller's id and name at importance 4, IMPORTANCE_HIGH.
 */
package app.graphics.compat;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, 4);
    }
}
