package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/** Joins a message around two numbers: first label, first value, second label, second value. */
public final class b_2 {
    private b_2() {
    }

    public static String a(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }
}
