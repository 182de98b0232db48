package app.window;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/** Window settings that need Android 10 (Q). */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Keeps the system bars in the colour the screen set, without the contrast scrim Android 10 adds. */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static void applyAndroidQFlags(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
