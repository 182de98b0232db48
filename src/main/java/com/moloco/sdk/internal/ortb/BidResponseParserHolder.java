/*
 * Static holder of the value m_2.b builds from a BidResponseParserProvider.
 */
package com.moloco.sdk.internal.ortb;

import m50.m_2;
import m50.v_2;

import org.jetbrains.annotations.NotNull;

public final class BidResponseParserHolder {
    @NotNull
    public static final v_2 parserLazy = m_2.b(new BidResponseParserProvider());
}
