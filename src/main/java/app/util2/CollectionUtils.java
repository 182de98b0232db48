/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package app.util2;

import java.util.Collection;

/**
 * Null-safe checks on collections.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Gives exactly the result of isEmpty for every input.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }
}
