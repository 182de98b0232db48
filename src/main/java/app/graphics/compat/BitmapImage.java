/*
 * Wraps an Android Bitmap as an ImageBitmap. Width and height are read from the bitmap on every
 * call rather than stored, so they always match the bitmap's current size.
 */
package app.graphics.compat;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * Image backed by an Android bitmap.
 */
public final class BitmapImage implements ImageBitmap {

	@NotNull
	public final Bitmap bitmap;

	public BitmapImage(@NotNull Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public final int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public final int getHeight() {
		return bitmap.getHeight();
	}
}
