package r6;

import android.app.Application;

/** Gives the ads code the application it runs in. */
public final class AdsAppContextProvider {
    public final Application application;

    public AdsAppContextProvider(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
