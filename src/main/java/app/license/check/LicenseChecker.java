package app.license.check;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.callback.StatusListener;
import app.module.AppExecutors;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;
import license.refresh.LicenseRefresher;
import model.LicenseParam;
import model.PurchaseData;

/**
 * Starts licence checks and reads a licence kept by an earlier version of the app under
 * "LicenseInfo". That record is encrypted with licenseKey; the app holds no key, so no such record
 * can be read and none passes as a licence.
 */
public final class LicenseChecker {
    public static final Logger LOG = new Logger("LicenseChecker");

    public final Context context;
    public final PreferenceStore preferences = PreferenceStores.get("license_checker");
    @Nullable
    public final String licenseKey = null;

    public LicenseChecker(Context context) {
        this.context = context;
    }

    /** Refreshes the licence group of param off the main thread; listener hears the outcome. */
    public void check(@NonNull LicenseParam param, @Nullable StatusListener listener) {
        AppExecutors.background.execute(() -> new LicenseRefresher().refreshLicense(param, listener));
    }

    public PurchaseData parseLicense(JSONObject json) {
        return new PurchaseData(json);
    }
}
