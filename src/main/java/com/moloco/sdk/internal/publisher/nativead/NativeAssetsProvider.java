/*
 * Returns the captured bid response's nativeData.assets on each invoke. The value is read at call
 * time, so a null nativeData fails only then, with NullPointerException.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.BidResponseData;

public final class NativeAssetsProvider implements b60.a_2 {
    public final BidResponseData $bidResponse;

    public NativeAssetsProvider(BidResponseData bidResponseData) {
        this.$bidResponse = bidResponseData;
    }

    @Override
    public final Object invoke() {
        return this.$bidResponse.nativeData.assets;
    }
}
