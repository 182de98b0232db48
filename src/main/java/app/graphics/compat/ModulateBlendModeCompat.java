/*
 * Returns the ordinal of BlendMode.MODULATE; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class ModulateBlendModeCompat {
    public static int getModulateOrdinal() {
        return BlendMode.MODULATE.ordinal();
    }
}
