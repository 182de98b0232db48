// Stand-in for an internal class of the InMobi SDK (not rebuilt here): the click steps of its
// native ad items that the app's shared click dispatchers call; no SDK code runs here, so they do
// nothing.
package com.inmobi.media;

import android.view.View;

import app.ads.AdClickHandler;
import app.ads.ClickItem;

public final class dh_2 {
    public static void e(ClickItem item, View view) {
    }

    public static void f(ClickItem item, View view) {
    }

    public static void c(AdClickHandler handler, View view) {
    }
}
