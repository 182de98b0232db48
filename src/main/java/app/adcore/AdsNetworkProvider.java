package app.adcore;

import android.app.Application;

/** A mediation the remote config can pick (AdMob or MAX). */
public interface AdsNetworkProvider {
    /** Sets the mediation up for the application and gives its units' maker. */
    AdsLogger init(Application application);
}
