/*
 * Returns the ordinal of BlendMode.SRC_OUT; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class BlendModeSrcOutCompat {
    public static int getSrcOutOrdinal() {
        return BlendMode.SRC_OUT.ordinal();
    }
}
