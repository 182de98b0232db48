package media.seek;

/** Starts a log message from five parts; the caller appends the rest. */
public final class LogMessage {
    private LogMessage() {
    }

    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
