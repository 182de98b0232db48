/*
 * Sets the paint's blend mode to MULTIPLY; Paint.setBlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class PaintMultiplyCompat {
    public static void setMultiplyBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.MULTIPLY);
    }
}
