package app.dispatch;

/** Joins two parts of a topic, message or url. */
public final class TopicNames {
    private TopicNames() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return concat(first, second);
    }

    public static String buildUrl(String base, String part) {
        return concat(base, part);
    }
}
