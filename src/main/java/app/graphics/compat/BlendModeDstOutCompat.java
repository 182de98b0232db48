/*
 * Returns the ordinal of BlendMode.DST_OUT; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class BlendModeDstOutCompat {
    public static int getDstOutOrdinal() {
        return BlendMode.DST_OUT.ordinal();
    }
}
