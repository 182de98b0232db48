/*
 * Tells whether a runtime exception from starting a foreground service is the platform's
 * ForegroundServiceStartNotAllowedException.
 */
package app.download.foreground;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundServiceUtil {
    public static boolean isForegroundStartNotAllowed(RuntimeException exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }
}
