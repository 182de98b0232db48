// Stand-in for an internal class of the AppLovin SDK (not rebuilt here) whose step the app's
// shared dispatch runnable (app.player.DeferredAction) calls; no SDK code runs here, so it does
// nothing.
package com.applovin.impl.sdk;

public class m_2 {
    public static void e(m_2 target) {
    }
}
