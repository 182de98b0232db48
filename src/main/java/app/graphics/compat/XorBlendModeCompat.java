/*
 * Returns the ordinal of BlendMode.XOR; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class XorBlendModeCompat {
    public static int getXorOrdinal() {
        return BlendMode.XOR.ordinal();
    }
}
