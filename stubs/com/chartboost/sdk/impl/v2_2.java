package com.chartboost.sdk.impl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Chartboost SDK's touch step of its views; the SDK is not rebuilt, so it
 * consumes nothing.
 */
public final class v2_2 {
    private v2_2() {
    }

    public static boolean a(hh_2 view, View v, MotionEvent event) {
        return false;
    }
}
