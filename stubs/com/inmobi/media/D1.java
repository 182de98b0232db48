// Stand-in for an internal class of the InMobi SDK (not rebuilt here) whose step the app's shared
// dispatch runnables (app.tasks) call; no SDK code runs here, so it does nothing.
package com.inmobi.media;

import android.content.Context;

public class D1 {
    public static void a(Context context, D1 target) {
    }
}
