/*
 * Pairs a request builder with an integer index in two final fields.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;

public final class CallWithIndex {

    @NotNull
    public final s40.c_2 call;
    public final int index;

    public CallWithIndex(@NotNull s40.c_2 call, int index) {
        this.call = call;
        this.index = index;
    }
}
