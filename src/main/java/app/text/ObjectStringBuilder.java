package app.text;

/** Ends the text of an object's toString. */
public final class ObjectStringBuilder {
    private ObjectStringBuilder() {
    }

    /** Appends the last value and the closing character: "...=false}". */
    public static String finish(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
