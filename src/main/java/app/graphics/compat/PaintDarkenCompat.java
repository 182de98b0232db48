/*
 * Sets the paint's blend mode to DARKEN; Paint.setBlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class PaintDarkenCompat {
    public static void setDarkenBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.DARKEN);
    }
}
