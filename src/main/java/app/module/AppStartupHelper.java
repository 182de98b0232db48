package app.module;

/**
 * The app's start-up steps as a log source: MainApplication registers its log tag under this
 * class, so that start-up messages read under one name.
 */
public final class AppStartupHelper {
    public static final Logger LOG = Logger.create(AppStartupHelper.class);

    private AppStartupHelper() {
    }
}
