// Stand-in for an internal class of the Vungle SDK (not rebuilt here) whose steps the app's shared
// dispatch runnables (app.tasks) call; no SDK code runs here, so the steps do nothing.
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
    public static void b(VungleThreadPoolExecutor executor) {
    }

    public static void d(VungleThreadPoolExecutor executor) {
    }
}
