package license.refresh;

import android.content.Context;

import androidx.annotation.Nullable;

import app.eventbus.EventBus;
import app.license.check.LicenseChecker;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.List;

import model.PurchaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The licences the licence server confirmed, one PurchaseData per licence group, kept on the
 * device. The app is pro while the "default" group's purchase is active; nothing else makes it so.
 */
public final class LicenseManager {
    public static final Logger logger = new Logger("LicenseManager");
    public static final String DEFAULT_GROUP = "default";

    /** Posted on the app's event bus whenever a group's licence data changes. */
    public static final class LicenseStatusChangedEvent {
        public final String skuGroup;

        public LicenseStatusChangedEvent(String skuGroup) {
            this.skuGroup = skuGroup;
        }
    }
    private static volatile LicenseManager instance;

    /** The same store the licence refresh reads the previous purchase from. */
    private static final PreferenceStore store = PreferenceStores.get("license_store");

    public final AppContextHolder mApplication;
    public final Context context;
    /** Starts licence checks and reads a licence kept by an earlier version of the app. */
    public final LicenseChecker checker;

    private LicenseManager(AppContextHolder application) {
        this.mApplication = application;
        this.context = application;
        this.checker = new LicenseChecker(application);
    }

    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager(AppContext.holder);
                }
            }
        }
        return instance;
    }

    /** The running application, whose preferences hold the licence (the one this was made with until it is set). */
    private Context prefsContext() {
        return AppContext.holder != null ? AppContext.holder : context;
    }

    public static LicenseManager getInstance(Context context) {
        return getInstance();
    }

    /** The purchase kept for the group, or null. */
    @Nullable
    public synchronized PurchaseData get(String skuGroup) {
        String json = store.getString(prefsContext(), "purchase_data_" + skuGroup, null);
        if (json == null) {
            return null;
        }
        try {
            return new PurchaseData(new JSONObject(json));
        } catch (JSONException e) {
            logger.error(null, e);
            return null;
        }
    }

    @Nullable
    public PurchaseData getPurchase(String skuGroup) {
        return get(skuGroup);
    }

    @Nullable
    public PurchaseData getLicense(String skuGroup) {
        return get(skuGroup);
    }

    @Nullable
    public PurchaseData getLicenseInfo() {
        return get(DEFAULT_GROUP);
    }

    public static void saveLicense(String skuGroup, PurchaseData data) {
        getInstance().save(skuGroup, data);
    }

    /**
     * Keeps data (null clears it) as the group's purchase; an active purchase it replaces is kept as
     * the group's previous one. Returns whether anything changed.
     */
    public synchronized boolean save(String skuGroup, @Nullable PurchaseData data) {
        PurchaseData old = get(skuGroup);
        if (old == null ? data == null : old.equals(data)) {
            return false;
        }
        if (old != null && old.isActive()) {
            store.putString(prefsContext(), "previous_active_purchase_data_" + skuGroup, old.json.toString());
        }
        if (data == null) {
            store.remove(prefsContext(), "purchase_data_" + skuGroup);
        } else {
            store.putString(prefsContext(), "purchase_data_" + skuGroup, data.json.toString());
        }
        logger.info("License data changed, skuGroup: " + skuGroup + ", active: " + (data != null && data.isActive()));
        EventBus.getDefault().post(new LicenseStatusChangedEvent(skuGroup));
        return true;
    }

    /**
     * The purchase that counts among several of one group: an active one before an inactive one,
     * a lifetime licence before a subscription, then the one that expires last. Null for none.
     */
    @Nullable
    public PurchaseData merge(@Nullable List<PurchaseData> purchases) {
        PurchaseData best = null;
        if (purchases == null) {
            return null;
        }
        for (PurchaseData data : purchases) {
            if (data != null && (best == null || better(data, best))) {
                best = data;
            }
        }
        return best;
    }

    private static boolean better(PurchaseData a, PurchaseData b) {
        if (a.isActive() != b.isActive()) {
            return a.isActive();
        }
        if ((a.getType() == 2) != (b.getType() == 2)) {
            return a.getType() == 2;
        }
        return a.json.optLong("expires_timestamp") > b.json.optLong("expires_timestamp");
    }

    public boolean isActive(String skuGroup) {
        PurchaseData data = get(skuGroup);
        return data != null && data.isActive();
    }

    public boolean isPro() {
        return isActive(DEFAULT_GROUP);
    }

    public boolean isActive() {
        return isPro();
    }

    public boolean isProUser() {
        return isPro();
    }

    public boolean isProVersion() {
        return isPro();
    }

    public boolean isLicensed() {
        return isPro();
    }

    public boolean isAdFree() {
        return isPro();
    }

    /**
     * Whether the group went from free to pro and holds its licence now: only such a group can be
     * downgraded, so a check that does not handle all changes looks at no other.
     */
    public boolean isFreeToPro(String skuGroup) {
        return isActive(skuGroup);
    }
}
