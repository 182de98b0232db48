package session;

import android.os.Build;

/**
 * Values the playback session code reads: the platform version it runs on, and bounding a value.
 */
public final class SessionConstants {
    /** The API level of the device. */
    public static final int version = Build.VERSION.SDK_INT;

    private SessionConstants() {
    }

    /** value bounded by min and max, both included. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
