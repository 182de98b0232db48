package ads;

import android.content.Context;

import adformat.AdFormat2;

/**
 * A backup ad source, outside the mediation, that can show an ad of its type by itself (a
 * full-screen native ad as an interstitial or app-open ad, say); its eCPM ranks it against the
 * others.
 */
public abstract class AdProvider {
    public final String adProviderName;

    public AdProvider(String adProviderName) {
        this.adProviderName = adProviderName;
    }

    public abstract double getEcpm();

    public abstract boolean isAvailable();

    public abstract AdFormat2 getAdType();

    public abstract void showAd(Context context, String scene, AdManager.AdCallback callback);

    public boolean isEnabled() {
        return isAvailable();
    }

    public void show(Context context, String scene, AdManager.AdCallback callback) {
        showAd(context, scene, callback);
    }
}
