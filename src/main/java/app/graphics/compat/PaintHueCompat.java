/*
 * Sets the paint's blend mode to HUE; Paint.setBlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class PaintHueCompat {
    public static void setHueBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.HUE);
    }
}
