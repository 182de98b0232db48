/*
 * Pairs a bitmap with a rotation in degrees and reports its size after that rotation.
 */
package app.ui.zoom;

import android.graphics.Bitmap;

public final class RotatedBitmap {

    public Bitmap bitmap;
    public int rotation;

    public RotatedBitmap() {
        this.bitmap = null;
        this.rotation = 0;
    }

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    /**
     * The width and height swap only for odd multiples of 90: rotation 90 gives 90 / 90 = 1, so a
     * 400x300 bitmap reports width 300, while 180 gives 2 and no swap.
     */
    public final int getRotatedWidth() {
        return (rotation / 90) % 2 != 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    public final int getRotatedHeight() {
        return (rotation / 90) % 2 != 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

}
