package text;

/** Joins the parts of a purchase's tracking id. */
public final class TrackIds {
    private TrackIds() {
    }

    /** first, separator and second in a row: "f-1", ";", "s-x" give "f-1;s-x". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
