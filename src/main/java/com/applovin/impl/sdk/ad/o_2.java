package com.applovin.impl.sdk.ad;

/** A number followed by its unit, as shown to the user ("1080P", or "3" with no unit). */
public final class o_2 {
    private o_2() {
    }

    public static String b(int value, String unit) {
        return value + unit;
    }
}
