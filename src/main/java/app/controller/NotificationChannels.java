/*
 * Builds the message notification channel, with id and name message and importance 4,
 * IMPORTANCE_HIGH.
 */
package app.controller;

import android.app.NotificationChannel;

public final class NotificationChannels {

    public static NotificationChannel createMessageChannel() {
        return new NotificationChannel(
                "message",
                "message",
                4);
    }
}
