package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.module.AppContext;

import java.util.Locale;

/** The locale the app shows (the one chosen in its settings, else the system's). */
public final class LocaleProvider {
    private LocaleProvider() {
    }

    /** The chosen locale, or null to follow the system. */
    private static Locale appLocale(Context context) {
        return AppContext.context == null ? null : AppContext.context.getAppLocale(context);
    }

    public static Locale getLocale() {
        Locale locale = AppContext.context == null ? null : appLocale(AppContext.context);
        return locale != null ? locale : Locale.getDefault();
    }

    public static Locale get() {
        return getLocale();
    }

    /** The context showing the app's locale. */
    public static Context wrap(Context context) {
        Locale locale = appLocale(context);
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Makes a screen's resources show the app's locale. */
    public static void init(Activity activity) {
        Locale locale = appLocale(activity);
        if (locale == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
