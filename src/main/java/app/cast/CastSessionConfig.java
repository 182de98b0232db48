package app.cast;

import android.content.Context;

/**
 * Whether the cast device search may run; the guide to casting to a TV's browser turns it off,
 * as that cast needs no device.
 */
public final class CastSessionConfig {
    private static CastSessionConfig instance;

    public boolean enabled = true;

    public static synchronized CastSessionConfig get(Context context) {
        if (instance == null) {
            instance = new CastSessionConfig();
        }
        return instance;
    }
}
