package common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** The device's own id, for tagging purchases when no advertising id is had. */
public final class DeviceIds {
    private DeviceIds() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
