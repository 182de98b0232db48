/*
 * Sets the paint's blend mode to LIGHTEN; Paint.setBlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class PaintLightenCompat {
    public static void setLightenBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.LIGHTEN);
    }
}
