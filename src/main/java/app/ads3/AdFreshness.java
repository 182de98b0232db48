package app.ads3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * How long a loaded ad may wait to be shown, and the id that marks this device as a test device
 * to the ad networks and the consent service.
 */
public final class AdFreshness {
    private AdFreshness() {
    }

    /** Whether an ad loaded at loadTime (elapsed realtime) is younger than hours. */
    public static boolean isFresh(int hours, long loadTime) {
        return SystemClock.elapsedRealtime() - loadTime < hours * 3600_000L;
    }

    /** The device id as the ad networks hash it: MD5 of the Android id, upper-case hex. */
    @Nullable
    @SuppressLint("HardwareIds")
    public static String getTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Nullable
    public static String getTestDeviceHashedId(Context context) {
        return getTestDeviceId(context);
    }
}
