package app.util;

/**
 * Small string helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** The string itself, or fallback when it is null. */
    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
