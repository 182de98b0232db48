package account;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.module.Logger;

/**
 * This device's advertising id (GAID) from Google Play services, and its Firebase installation id
 * (none: Firebase installations are not served). Reading the GAID blocks, so it is read off the
 * main thread.
 */
public final class GaidHelper {
    public static final Logger LOG = new Logger("GaidHelper");
    private static final GaidHelper INSTANCE = new GaidHelper();

    public static GaidHelper getInstance() {
        return INSTANCE;
    }

    /** The advertising id, or null where Play services can't give it. */
    public static String getGaid(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null ? null : info.getId();
        } catch (Exception | Error e) {
            LOG.warn("Failed to get GAID: " + e);
            return null;
        }
    }

    public String getFirebaseId(Context context) {
        return null;
    }
}
