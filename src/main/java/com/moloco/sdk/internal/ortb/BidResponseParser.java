/*
 * Contract for turning a bid response JSON string into a parse result, with a continuation
 * argument.
 */
package com.moloco.sdk.internal.ortb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parse [responseJson]'s detail into [BidResponse]
 */
public interface BidResponseParser {
    @Nullable
    Object parse(@NotNull String responseJson, @NotNull t50.d_2 continuation);
}
