package text;

/**
 * Joins path pieces and message parts onto a builder that may already hold the start.
 */
public final class PathJoiner {
    private PathJoiner() {
    }

    /** Appends each part to builder in order and returns the whole text. */
    public static String join(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
