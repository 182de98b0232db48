package app.module;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's base Application: when the app attaches its context it applies the app's chosen
 * locale and publishes itself through AppContext.
 */
public class AppContextHolder extends Application {
    public static AppContext context;
    public static AppContext appContext;
    public static AppContext instance;

    /** The locale the app shows, or null to follow the system. */
    public Locale getAppLocale(Context context) {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Locale locale = getAppLocale(base);
        if (locale != null) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(locale);
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
        AppContext.init(this);
        AppContext wrapper = new AppContext(this);
        context = wrapper;
        appContext = wrapper;
        instance = wrapper;
    }
}
