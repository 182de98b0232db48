/*
 * Returns the ordinal of BlendMode.DST_IN; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class BlendModeDstInCompat {
    public static int getDstInOrdinal() {
        return BlendMode.DST_IN.ordinal();
    }
}
