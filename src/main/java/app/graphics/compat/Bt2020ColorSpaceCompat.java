/*
 * Returns the ordinal of BT2020 in ColorSpace.Named, which requires API 26.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;

public final class Bt2020ColorSpaceCompat {
    public static int getBt2020Ordinal() {
        return ColorSpace.Named.BT2020.ordinal();
    }
}
