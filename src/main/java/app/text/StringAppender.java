/*
 * Appends each part to the given builder in order, returning that same builder.
 */
package app.text;

public final class StringAppender {
    private StringAppender() {
    }

    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
