package app.ads2;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;

/** Helpers of the AdMob units. */
public final class AdUtils {
    private AdUtils() {
    }

    /** The network that filled an ad, as AdMob names its adapter; "unknown" without a response. */
    public static String getAdSourceName(@Nullable ResponseInfo responseInfo) {
        String adapter = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
        return adapter == null ? "unknown" : adapter;
    }

    /** What every AdMob request carries besides its ad unit; the app adds nothing to it. */
    public static void applyRequestOptions(AdRequest.Builder builder) {
    }
}
