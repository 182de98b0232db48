package app.text;

/** Builds log texts. */
public final class StringFormats {
    /** A builder holding prefix, value and suffix, as withInt(3, "a=", ", b=") gives "a=3, b=". */
    public static StringBuilder withInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
