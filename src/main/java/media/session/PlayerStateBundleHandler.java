package media.session;

/** Joins the parts of a log message around two numbers. */
public final class PlayerStateBundleHandler {
    private PlayerStateBundleHandler() {
    }

    /**
     * joinParts(3, 7, "a", "-", "b") returns "a3-7b".
     */
    public static String joinParts(int first, int second, String head, String middle, String tail) {
        return new StringBuilder(head).append(first).append(middle).append(second).append(tail).toString();
    }
}
