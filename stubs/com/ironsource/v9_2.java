// Stand-in for an internal class of the ironSource SDK (not rebuilt here) whose steps the app's
// shared dispatch runnables (app.tasks) call; no SDK code runs here, so the steps do nothing.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class v9_2 {
    public static void b(v9_2 target, IronSourceError error) {
    }

    public static void e(v9_2 target) {
    }

    public static void h(v9_2 target) {
    }
}
