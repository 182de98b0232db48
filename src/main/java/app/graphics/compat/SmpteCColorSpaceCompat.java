/*
 * Returns the ordinal of SMPTE_C, builds a one-shot vibration, and silences a notification channel
 * by passing a null sound and null audio attributes.
 */
package app.graphics.compat;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;
import android.os.VibrationEffect;

public final class SmpteCColorSpaceCompat {
    public static int getSmpteCOrdinal() {
        return ColorSpace.Named.SMPTE_C.ordinal();
    }

    /**
     * createOneShot takes the duration first, so volume becomes the amplitude; it must be 1 to 255
     * or DEFAULT_AMPLITUDE, or createOneShot throws.
     */
    public static VibrationEffect createOneShotVibration(int volume, long durationMillis) {
        return VibrationEffect.createOneShot(durationMillis, volume);
    }

    public static void disableChannelSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
}
