// Stand-in for an internal class of the Vungle SDK (not rebuilt here) whose step the app's shared
// dispatch runnable calls; no SDK code runs here, so the step does nothing.
package com.vungle.ads.internal.session;

public class UnclosedAdDetector {
    public static void a(UnclosedAdDetector detector, String adId) {
    }
}
