/*
 * Returns the upper bound of component 0 of the given color space.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;

public final class ColorSpaceMaxCompat {
    public static float getMaxValue(ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }
}
