package com.applovin.impl;

/** String building helpers of the app's log and format code. */
public final class rb_2 {
    private rb_2() {
    }

    /** first + count + last, as in b(2, "%.", "f %sB") giving "%.2f %sB". */
    public static String b(int count, String first, String last) {
        return first + count + last;
    }

    /** A builder holding the three parts in order, for the caller to append more. */
    public static StringBuilder c(String first, String middle, String last) {
        return new StringBuilder(first).append(middle).append(last);
    }
}
