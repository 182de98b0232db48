package config;

/**
 * Whether the licence dialogs may send the user to the feedback screen.
 */
public final class LicenseCallbacks {
    private LicenseCallbacks() {
    }

    /** The app has its feedback screen, so contacting support is always offered. */
    public static boolean isAvailable() {
        return true;
    }
}
