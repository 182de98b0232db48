/*
 * Sets layoutInDisplayCutoutMode to 3 on the given params, which is Android's ALWAYS cutout mode.
 */
package app.callbacks;

import android.view.WindowManager;

public final class CutoutModeSetter {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
