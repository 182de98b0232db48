/*
 * Returns one of two values from a single invoke() chosen by caseIndex: case 0 reads the data
 * field of the provider held by IlrdModule.ilrdProvider, and any other index yields a map.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import com.moloco.sdk.internal.ilrd.IlrdProvider;
import com.moloco.sdk.service_locator.IlrdModule;

import java.util.LinkedHashMap;

public final class BidTokenProviderFactory implements b60.a_2 {
    public final int caseIndex;

    public BidTokenProviderFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    // The case index selects which value this supplier produces.
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return ((IlrdProvider) IlrdModule.ilrdProvider.getValue()).data;
            default:
                // A new empty LinkedHashMap is built on every call, so no two callers share the
                // same map instance.
                return new LinkedHashMap<>();
        }
    }
}
