/*
 * test takes a non-null first value and a nullable second value and returns a boolean.
 */
package app.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PairPredicate<R> {

    boolean test(@NotNull Object first, @Nullable Object second);
}
