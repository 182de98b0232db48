package com.applovin.impl;

/**
 * Starts a builder with two pieces, for callers that append the rest.
 */
public final class u8_2 {
    private u8_2() {
    }

    public static StringBuilder b(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
