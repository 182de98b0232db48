package kr;

import app.module.AppContextHolder;
import app.module.Logger;

/**
 * Starts the ad networks' SDKs once, off the main thread. The ad SDKs are not rebuilt here (their
 * stand-ins load no ads), so starting records the application and that the start happened.
 */
public final class AdsSdkInitializer {
    public static final Logger LOG = new Logger("AdsSdkInitializer");
    private static final AdsSdkInitializer INSTANCE = new AdsSdkInitializer();

    public volatile boolean initialized;
    public AppContextHolder application;

    public static AdsSdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(AppContextHolder application) {
        if (initialized) {
            return;
        }
        this.application = application;
        initialized = true;
        LOG.info("Ads SDKs started");
    }
}
