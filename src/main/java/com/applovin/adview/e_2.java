package com.applovin.adview;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * Window helpers of full-screen viewers.
 */
public final class e_2 {
    private e_2() {
    }

    /** Lets the window lay out into the display cutout along the short edges. */
    @RequiresApi(Build.VERSION_CODES.P)
    public static void b(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
