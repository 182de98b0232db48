package account;

import android.content.Context;

import app.module.AppContext;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/** The purchase data kept on the device, as the feedback's device info reports it. */
public final class PurchaseCache {
    private static final PurchaseCache INSTANCE = new PurchaseCache();

    public final PreferenceStore prefs = PreferenceStores.create("purchase_cache");
    public final Context context = AppContext.sApplication;

    public static PurchaseCache getInstance() {
        return INSTANCE;
    }
}
