/*
 * Holds a view and an image so that ZoomImageView can replay setImage from onLayout once the view
 * has a width.
 */
package app.ui.zoom;

public final class DeferredImageSetter implements Runnable {
    public final ZoomImageView owner;
    public final RotatedBitmap bitmap;

    public DeferredImageSetter(ZoomImageView owner, RotatedBitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        owner.setImage(bitmap);
    }
}
