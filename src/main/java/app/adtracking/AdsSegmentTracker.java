package app.adtracking;

import android.app.Application;
import android.content.Context;

import license.refresh.LicenseManager;

/**
 * Decides whether the ad units may load now: never for a user with a licence, who sees no ads.
 */
public final class AdsSegmentTracker {
    public final Context context;

    public AdsSegmentTracker(Application application) {
        this.context = application;
    }

    public boolean shouldLoad() {
        return !LicenseManager.getInstance().isPro();
    }
}
