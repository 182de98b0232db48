package app.text;

/**
 * Joins values and texts for labels and log lines.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** first, separator and second one after another, as join("1 MB", "/", "5 MB") gives "1 MB/5 MB". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** A builder holding prefix, value and suffix, ready for more. */
    public static StringBuilder join(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
