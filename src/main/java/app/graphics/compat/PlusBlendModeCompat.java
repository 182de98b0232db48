/*
 * Returns the ordinal of BlendMode.PLUS; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class PlusBlendModeCompat {
    public static int getPlusOrdinal() {
        return BlendMode.PLUS.ordinal();
    }
}
