/*
 * Returns the ordinal of BlendMode.CLEAR; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class ClearBlendModeCompat {
    public static int getClearOrdinal() {
        return BlendMode.CLEAR.ordinal();
    }
}
