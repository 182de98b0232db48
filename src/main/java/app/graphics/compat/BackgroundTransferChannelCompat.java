/*
 * Builds a notification channel with the fixed id background_transfer_channel_id at importance 2,
 * IMPORTANCE_LOW, under the caller's name.
 */
package app.graphics.compat;

import android.app.NotificationChannel;

public final class BackgroundTransferChannelCompat {
    public static NotificationChannel createBackgroundTransferChannel(String channelName) {
        return new NotificationChannel("background_transfer_channel_id", channelName, 2);
    }
}
