/*
 * Each invoke builds a new BidResponseParserImpl around the value of ParserLazyHolder.jsonLazy.
 */
package com.moloco.sdk.internal.ortb;

import b60.a_2;

import com.moloco.sdk.internal.ParserLazyHolder;

public final class BidResponseParserProvider implements a_2 {
    @Override
    public final Object invoke() {
        return new BidResponseParserImpl((f70.b_2) ParserLazyHolder.jsonLazy.getValue());
    }
}
