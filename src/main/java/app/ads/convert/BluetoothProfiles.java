/*
 * Holds process-wide Bluetooth profile proxies. serviceListener stores each connected proxy in
 * profiles, keyed by the boxed profile id, and profileIds lists which profiles to request, here
 * only the headset.
 */
package app.ads.convert;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;

import java.util.HashMap;

@SuppressLint("MissingPermission")
public final class BluetoothProfiles {
    public static final int[] profileIds = new int[]{BluetoothProfile.HEADSET};
    public static final HashMap profiles = new HashMap(profileIds.length);

    public static final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public final void onServiceConnected(int profile, BluetoothProfile proxy) {
            profiles.put(Integer.valueOf(profile), proxy);
        }

        @Override
        public final void onServiceDisconnected(int profile) {
        }
    };
    public static boolean bound = false;
}
