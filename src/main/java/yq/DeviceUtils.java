package yq;

import android.os.Build;

/** Facts about the device the app runs on. */
public final class DeviceUtils {
    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
