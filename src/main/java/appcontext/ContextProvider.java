package appcontext;

import android.content.Context;

/**
 * The application context, set at start for code that runs before any screen.
 */
public final class ContextProvider {
    public static Context context;
}
