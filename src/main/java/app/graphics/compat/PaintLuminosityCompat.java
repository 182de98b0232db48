/*
 * Sets the paint's blend mode to LUMINOSITY; Paint.setBlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class PaintLuminosityCompat {
    public static void setLuminosityBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.LUMINOSITY);
    }
}
