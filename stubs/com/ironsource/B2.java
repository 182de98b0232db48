// Stand-in for an internal class of the ironSource SDK (not rebuilt here) whose step the app's
// shared dispatch runnable (app.player.DeferredAction) calls; no SDK code runs here, so it does
// nothing.
package com.ironsource;

public class B2 {
    public static void L(B2 target) {
    }
}
