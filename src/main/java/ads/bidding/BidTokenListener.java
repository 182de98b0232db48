/*
 * Declares three callbacks that collect tokens, bids and signals as strings, with a default
 * collect that starts from collectTokens.
 */
package ads.bidding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidTokenListener {
    void collectTokens(@Nullable Object request, @NotNull b60.a_2<String> callback);
    void collectBids(@Nullable Object request, @NotNull b60.a_2<String> callback);
    void collectSignals(@Nullable Object request, @NotNull b60.a_2<String> callback);

    default void collect(@NotNull k30.f_2 callback) {
        // The default path always passes a null request and wraps the given callback before
        // handing it on.
        collectTokens(null, new p30.c_2(callback));
    }
}
