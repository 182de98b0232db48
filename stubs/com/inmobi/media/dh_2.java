package com.inmobi.media;

import android.view.View;

import app.ads.AdClickHandler;

/**
 * Stand-in for the InMobi SDK's native-ad click step that the app's shared click listener calls;
 * the SDK is not rebuilt, so a click on its ad views does nothing.
 */
public final class dh_2 {
    private dh_2() {
    }

    public static void c(AdClickHandler handler, View view) {
    }
}
