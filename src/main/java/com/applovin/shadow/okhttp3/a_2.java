package com.applovin.shadow.okhttp3;

/**
 * The stored form of a licence downgrade type (1 to 4): its position, 0 to 3.
 */
public final class a_2 {
    private a_2() {
    }

    public static int a(int type) {
        return type - 1;
    }
}
