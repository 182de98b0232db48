/*
 * Returns the ordinal of ACESCG in ColorSpace.Named, which requires API 26.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;

public final class AcesCgColorSpaceCompat {
    public static int getAcesCgOrdinal() {
        return ColorSpace.Named.ACESCG.ordinal();
    }
}
