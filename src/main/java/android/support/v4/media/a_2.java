package android.support.v4.media;

/**
 * Log-text helpers: a("load (", "banner", ")") gives "load (banner)"; c(720, 0, ". source = ",
 * ". duration_interval = ", builder) appends "720. source = 0. duration_interval = " to builder.
 */
public final class a_2 {

    public static String a(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static void c(int first, int second, String middle, String suffix, StringBuilder builder) {
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
    }
}
