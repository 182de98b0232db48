package text;

/**
 * Builds preference keys and labels that end in a number: the text given, then the number.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String appendToPrefix(long value, String prefix) {
        return prefix + value;
    }

    public static String format(long value, String prefix) {
        return prefix + value;
    }
}
