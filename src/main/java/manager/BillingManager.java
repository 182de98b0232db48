package manager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.module.AppContext;
import app.module.Logger;

/**
 * The ids a purchase is tagged with, so that the licence server can tie it to this install: the
 * advertising id when Play services give one. They are looked up off the main thread and kept.
 */
public final class BillingManager {
    public static final Logger logger = new Logger("BillingManager");

    /** The ids found: fid (the install's own id, none without Firebase) and adId, each may be null. */
    public static final class PurchaseData {
        @Nullable
        public final String fid;
        @Nullable
        public final String adId;

        public PurchaseData(@Nullable String fid, @Nullable String adId) {
            this.fid = fid;
            this.adId = adId;
        }
    }

    public interface Callback {
        void onReady(PurchaseData data);
    }

    private static final BillingManager instance = new BillingManager();

    @Nullable
    private volatile PurchaseData cached;

    public static BillingManager getInstance() {
        return instance;
    }

    /** Looks the ids up once; call off the main thread. */
    public PurchaseData fetch(Context context) {
        PurchaseData data = cached;
        if (data == null) {
            String adId = null;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null && !info.isLimitAdTrackingEnabled()) {
                    adId = info.getId();
                }
            } catch (Exception e) {
                logger.warn("No advertising id", e);
            }
            data = new PurchaseData(null, adId);
            cached = data;
        }
        return data;
    }

    /** Looks the ids up and hands them to callback on the main thread. */
    public void fetch(Context context, Callback callback) {
        PurchaseData data = fetch(context);
        AppContext.post(() -> callback.onReady(data));
    }
}
