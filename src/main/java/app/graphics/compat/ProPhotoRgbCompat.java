/*
 * Returns the ordinal of PRO_PHOTO_RGB in ColorSpace.Named, which requires API 26.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;

public final class ProPhotoRgbCompat {
    public static int getProPhotoOrdinal() {
        return ColorSpace.Named.PRO_PHOTO_RGB.ordinal();
    }
}
