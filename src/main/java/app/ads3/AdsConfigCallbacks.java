/*
 * Holds the application as the ad registry's listener provider and declares no methods of its own.
 */
package app.ads3;

import com.drasavik.application.MainApplication;

import app.ads5.AdsRegistry;

public final class AdsConfigCallbacks implements AdsRegistry.AdsListenerProvider {

    public final MainApplication app;

    public AdsConfigCallbacks(final MainApplication app) {
        this.app = app;
    }
}
