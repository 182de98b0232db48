/*
 * Static helpers that turn waterfall ad units and estimated prices into short log text, for
 * example "adUnitId - X, price - 1.5" for an ad unit.
 */
package app.ads.gam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.protobuf.Waterfall;

public final class LogFormatter {
    @NonNull
    public static String describeAdUnit(@NonNull Waterfall.Configuration.AdUnit adUnit) {
        return "adUnitId - " + adUnit.getAdUnitId() + ", price - " + adUnit.getPrice();
    }

    @NonNull
    public static String describeEstimatedPrice(
        @Nullable Waterfall.Result.EstimatedPrice price) {
        // A missing price is written as "estimated price - null" rather than failing.
        if (price == null) {
            return "estimated price - null";
        } else {
            return "estimated price - " + price.getValue()
                .getValue() + " " + price.getCurrency().getValue() + ", precision - " + price
                .getPrecision().getValue();
        }
    }
}
