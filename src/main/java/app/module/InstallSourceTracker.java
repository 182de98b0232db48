package app.module;

import android.content.Context;

import app.prefs.PreferenceStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the app was installed from: "organic", "cpc", or "unknown" until the Play install referrer
 * has answered; kept in preferences with the referrer itself and the referrer service's status.
 */
public final class InstallSourceTracker {
    public static final Logger gDebug = new Logger("InstallSourceTracker");
    /** Told the referrer once it is stored. */
    public static final List<InstallReferrerCallback> sCallbacks = new CopyOnWriteArrayList<>();

    private InstallSourceTracker() {
    }

    /** 1: referrer read, 2: not supported, 3: service unavailable or failed. */
    public static void setReferrerStatus(int status) {
        InstallSourceReader.sPrefs.putInt(AppContext.sApplication, status, "install_referrer_status");
    }

    public interface InstallReferrerCallback {
        void onReferrerReceived(String referrer);
    }

    public static final class InstallSourceReader {
        public static final PreferenceStore sPrefs = new PreferenceStore("install_source");

        private InstallSourceReader() {
        }

        public static String getInstallSource(Context context) {
            return sPrefs.getString(context, "install_source", "unknown");
        }
    }
}
