/*
 * Shared base for the full-screen native providers: each reports an eCPM of zero and is available
 * whenever the AdManager singleton reports ready.
 */
package ads.provider;

import ads.AdProvider;

import ads.AdManager;

public abstract class BaseNativeAdProvider extends AdProvider {
    @Override
    public final double getEcpm() {
        return 0.0;
    }

    @Override
    public final boolean isAvailable() {
        return AdManager.getInstance().isReady();
    }

    public BaseNativeAdProvider(String adProviderName) {
        super(adProviderName);
    }
}
