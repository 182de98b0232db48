// Stand-in for the PubNative HyBid SDK's Ad model (the SDK is not rebuilt here): only the click
// handlers the app's shared listeners call, for SDK views that no code here ever makes; they do
// nothing.
package net.pubnative.lite.sdk.models;

import android.view.View;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public class Ad {
    public static void a(PNAPIContentInfoView contentInfoView, View view) {
    }

    public static void b(ContentInfoIconAction action, View view) {
    }

    public static void c(ContentInfoIconAction action, View view) {
    }

    public static void d(ContentInfoIconAction action, View view) {
    }
}
