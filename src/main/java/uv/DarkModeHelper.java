/*
 * A lazily created singleton; double-checked locking on the volatile field makes concurrent first
 * calls build only one.
 */
package uv;

import android.content.Context;

/** Reads the dark mode setting with the application's context. */
public final class DarkModeHelper {
    private static volatile DarkModeHelper instance;
    public final Context context;

    private DarkModeHelper(Context context) {
        this.context = context;
    }

    public static DarkModeHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DarkModeHelper.class) {
                if (instance == null) {
                    // Holds the application context, not the caller's; later calls ignore their
                    // argument.
                    instance = new DarkModeHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
