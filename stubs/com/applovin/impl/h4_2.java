// Stand-in for an internal class of the AppLovin SDK (not rebuilt here) whose step the app's shared
// dispatch runnables (app.tasks) call; no SDK code runs here, so it does nothing.
package com.applovin.impl;

import android.view.View;

import java.util.List;

public class h4_2 {
    public static void a(h4_2 target, View view, List list) {
    }
}
