/*
 * Returns the ordinal of SRGB in ColorSpace.Named, which requires API 26.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;

public final class SrgbColorSpaceCompat {
    public static int getSrgbOrdinal() {
        return ColorSpace.Named.SRGB.ordinal();
    }
}
