/*
 * One method that takes a request builder and a continuation and returns a nullable result.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestSender {

    @Nullable
    Object execute(@NotNull s40.c_2 request, @NotNull t50.d_2 continuation);
}
