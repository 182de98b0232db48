package com.google.android.gms.measurement.internal;

/** Joins a message around a number: prefix, value, suffix. */
public final class a_2 {
    private a_2() {
    }

    public static String b(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
