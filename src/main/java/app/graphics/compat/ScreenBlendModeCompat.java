/*
 * Returns the ordinal of BlendMode.SCREEN; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class ScreenBlendModeCompat {
    public static int getScreenOrdinal() {
        return BlendMode.SCREEN.ordinal();
    }
}
