/*
 * Holds one shared static logger tagged "BidMachineUtil" for the bidding code.
 */
package ads.bidding;

import org.jetbrains.annotations.NotNull;

public final class BidMachineLog {

    @NotNull
    public static final p30.a_2 LOGGER = new p30.a_2("BidMachineUtil");
}
