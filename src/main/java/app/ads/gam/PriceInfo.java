/*
 * Immutable pair of an optional estimated waterfall price and an optional reason string; either
 * may be null, and nothing here checks that one of them is set.
 */
package app.ads.gam;

import androidx.annotation.Nullable;

import io.bidmachine.protobuf.Waterfall;

public final class PriceInfo {

    @Nullable
    public final Waterfall.Result.EstimatedPrice price;
    @Nullable
    public final String reason;

    public PriceInfo(@Nullable Waterfall.Result.EstimatedPrice price, @Nullable String reason) {
        this.price = price;
        this.reason = reason;
    }
}
