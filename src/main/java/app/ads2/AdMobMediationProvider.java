package app.ads2;

import android.app.Application;

import app.adcore.AdsLogger;
import app.adcore.AdsNetworkProvider;

/**
 * AdMob as the mediation: native, rewarded and rewarded interstitial units; it has no
 * interstitial, banner or app-open unit of its own here.
 */
public final class AdMobMediationProvider implements AdsNetworkProvider {
    @Override
    public AdsLogger init(Application application) {
        return new AdmobProvider(application);
    }
}
