package androidx.datastore.preferences.protobuf;

/**
 * Starts a log line: d(42, "id: ", ", size: ") gives a builder holding "id: 42, size: ", ready for
 * the caller to append the next value.
 */
public final class x0_2 {

    public static StringBuilder d(long value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
