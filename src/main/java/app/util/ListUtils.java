package app.util;

import java.util.List;

/** Small list helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The last element; the list must not be empty. */
    public static <T> T getLast(List<T> list) {
        return list.get(list.size() - 1);
    }
}
