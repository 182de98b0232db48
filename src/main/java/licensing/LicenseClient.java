package licensing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.Nullable;

import app.api.ApiException;
import app.module.AppContext;
import app.module.AppExecutors;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;
import model.PurchaseData;
import model.PurchaseRequest;

/**
 * Asks the licence server to confirm purchases. A purchase that could not be confirmed yet stays
 * under "unverified_purchase_data" until a refresh gets an answer for it.
 */
public final class LicenseClient {
    public interface LicenseCallback {
        void onSuccess(@NonNull PurchaseData data);

        void onError(@NonNull ApiException e);
    }

    private static LicenseClient instance;

    public final Context context;
    public final PreferenceStore preferences = PreferenceStores.get("license_client");
    public final LicenseApi apiService;

    /** The app's client is on the stand-in server; only tests make one on another server. */
    @VisibleForTesting
    LicenseClient(Context context, LicenseApi apiService) {
        this.context = context;
        this.apiService = apiService;
    }

    @VisibleForTesting
    static synchronized void setInstance(LicenseClient client) {
        instance = client;
    }

    public static synchronized LicenseClient getInstance() {
        if (instance == null) {
            instance = new LicenseClient(AppContext.context, new LicenseServerStandIn());
        }
        return instance;
    }

    /** Asks the server on a background thread; the answer comes on the main thread. */
    public void verify(@NonNull PurchaseRequest request, @NonNull LicenseCallback callback) {
        AppExecutors.background.execute(() -> {
            try {
                PurchaseData data = apiService.fetchPurchase(request);
                AppContext.post(() -> callback.onSuccess(data));
            } catch (ApiException e) {
                AppContext.post(() -> callback.onError(e));
            }
        });
    }

    /** Forgets the purchase that is waiting for the server, then runs done if given. */
    public void clearUnverifiedPurchase(@Nullable Runnable done) {
        preferences.remove(context, "unverified_purchase_data");
        if (done != null) {
            done.run();
        }
    }
}
