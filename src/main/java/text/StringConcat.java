package text;

/**
 * Builds log and file-name texts from pieces.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** The parts one after another; a StringBuilder part gives its text so far. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** prefix, first, middle, second, suffix: (1, 2, "from ", " to ", "") gives "from 1 to 2". */
    public static String concatTwoInts(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }
}
