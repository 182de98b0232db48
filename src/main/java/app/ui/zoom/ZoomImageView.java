/*
 * Displays one bitmap, possibly rotated, through an image matrix built from two parts: baseMatrix
 * rotates, fits and centers the bitmap in the view, and supplementMatrix holds the user's zoom and
 * pan on top of it. getImageViewMatrix combines them into the shared tempMatrix, which each change
 * pushes to the view with setImageMatrix. setImage needs a laid-out view, so calls made before
 * layout are parked in a DeferredImageSetter and replayed from onLayout, which also rebuilds
 * baseMatrix for the new size. zoomAt caps the zoom at maxScale and recenters the image
 * afterwards.
 */
package app.ui.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.module.Logger;

public final class ZoomImageView extends AppCompatImageView {

	static {
		String tag = Logger.sTag;
	}

	public final RotatedBitmap image;
	/**
	 * Scratch result of getImageViewMatrix, overwritten on each call, so callers must not keep it.
	 */
	public final Matrix tempMatrix;
	/**
	 * Scratch array shared by getScale and setImage for reading matrix entries.
	 */
	public final float[] matrixValues;
	public final Matrix baseMatrix;
	public final Matrix supplementMatrix;

	/**
	 * Holds -1 until the first onLayout stores the laid-out size.
	 */
	public int viewWidth = -1;
	public int viewHeight = -1;

	public float maxScale;
	public float initialScale;
	public float fitScale;
	public DeferredImageSetter pendingSetter;

	public ZoomImageView(Context context) {
		super(context);

		image = new RotatedBitmap();
		tempMatrix = new Matrix();
		matrixValues = new float[9];
		baseMatrix = new Matrix();
		supplementMatrix = new Matrix();
		new Handler();
		viewWidth = -1;
		viewHeight = -1;
		pendingSetter = null;

		super.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public void setRecycler(Recycler recycler) {
	}

	/**
	 * On each axis, an image smaller than the view is centered; otherwise a gap at the top or left
	 * pulls that edge to 0, and a gap at the bottom or right pushes that edge to the view side.
	 * Example: view height 1000 and image height 600 at top 100 give deltaY = 200 - 100 = 100.
	 */
	public final void centerImage() {
		final RotatedBitmap image = this.image;
		if (image.bitmap == null) {
			return;
		}

		float deltaX = 0, deltaY = 0;

		Matrix imageViewMatrix = getImageViewMatrix();
		RectF rect = new RectF(0, 0, image.bitmap.getWidth(), image.bitmap.getHeight());
		// Mapping through the full matrix gives the on-screen bounds with rotation and zoom
		// included.
		imageViewMatrix.mapRect(rect);

		float height = rect.height();
		float width = rect.width();
		float viewH = getHeight();
		if (height < viewH) {
			deltaY = (viewH - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewH) {
			deltaY = getHeight() - rect.bottom;
		}

		float viewW = getWidth();
		if (width < viewW) {
			deltaX = (viewW - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewW) {
			deltaX = viewW - rect.right;
		}

		supplementMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	public final void setBaseMatrix(RotatedBitmap bitmap, Matrix matrix) {
		float viewW = getWidth();
		float viewH = getHeight();
		float w = bitmap.getRotatedWidth();
		float h = bitmap.getRotatedHeight();
		matrix.reset();
		// The scale is the smaller of the width and height ratios, each capped at 3; a 540x960
		// image in a 1080x1920 view gets scale 2 and a zero offset.
		float widthScale = Math.min(viewW / w, 3.0f);
		float heightScale = Math.min(viewH / h, 3.0f);
		float scale = Math.min(widthScale, heightScale);

		Matrix _matrix = new Matrix();
		if (bitmap.rotation != 0) {
			// Translate so center of image is at origin.
			_matrix.preTranslate(-(bitmap.bitmap.getWidth() / 2), -(bitmap.bitmap.getHeight() / 2));

			// Rotate the image.
			_matrix.postRotate(bitmap.rotation);

			// Move the rotated image so its top-left corner is at the origin.
			_matrix.postTranslate(bitmap.getRotatedWidth() / 2, bitmap.getRotatedHeight() / 2);
		}
		matrix.postConcat(_matrix);

		// Fit into the view, at most 3x, and center it.
		matrix.postScale(scale, scale);

		matrix.postTranslate((viewW - w * scale) / 2F, (viewH - h * scale) / 2F);
	}

	public final void setImage(final RotatedBitmap bitmap) {
		// Defer until the view has been laid out
		if (getWidth() <= 0) {
			pendingSetter = new DeferredImageSetter(this, bitmap);
			return;
		}

		if (bitmap.bitmap != null) {
			setBaseMatrix(bitmap, baseMatrix);

			final RotatedBitmap oldImage = image;
			final Bitmap temp = oldImage.bitmap;
			final RotatedBitmap newImage = bitmap;
			// Calls the superclass so that the override's reset of rotation to 0 does not run; the
			// rotation is copied into image just below.
			super.setImageBitmap(newImage.bitmap);
			Drawable drawable = getDrawable();
			if (drawable != null) {
				drawable.setDither(true);
			}
			// image is final, so the new bitmap and rotation are copied into it.
			oldImage.bitmap = newImage.bitmap;
			oldImage.rotation = newImage.rotation;

		} else {
			baseMatrix.reset();
			// The override also clears image, so maxScale below becomes 1.
			setImageBitmap(null);
		}
		supplementMatrix.reset();
		setImageMatrix(getImageViewMatrix());

		// The zoom limit is four times the larger ratio of rotated image size to view size; a
		// 4000x3000 image in a 1000x1500 view gives 4 * max(4, 2) = 16.
		maxScale = image.bitmap == null ? 1 : 4 * Math.max((float) image.getRotatedWidth() / viewWidth, (float) image.getRotatedHeight() / viewHeight);
		fitScale = 1;

		baseMatrix.getValues(matrixValues);
		initialScale = matrixValues[Matrix.MSCALE_X];
	}

	public Matrix getImageViewMatrix() {
		tempMatrix.set(baseMatrix);
		tempMatrix.postConcat(supplementMatrix);
		return tempMatrix;
	}

	public int getOrientation() {
		RotatedBitmap rotatedBitmap = image;
		return rotatedBitmap != null ? rotatedBitmap.rotation : 0;
	}

	/**
	 * Reads only the supplement's X scale, so 1 means the base fit with no extra zoom.
	 */
	public float getScale() {
		supplementMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Only the upper bound is applied, and deltaScale turns the absolute target into a relative
	 * step: at scale 2, a target of 3 posts 1.5 about the focal point.
	 */
	public final void zoomAt(float scale, float focalX, float focalY) {
		float max = maxScale;
		if (scale > max) {
			scale = max;
		}

		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		supplementMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		setImageMatrix(getImageViewMatrix());
		centerImage();
	}

	public final void zoomToCenter(float scale) {
		zoomAt(scale, getWidth() / 2F, getHeight() / 2F);
	}

	/**
	 * Same as zoomAt but without the maxScale cap or the recentering.
	 */
	public final void scaleAround(float scale, float focalX, float focalY) {
		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		supplementMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Changes supplementMatrix without pushing it to the view; the change shows at the next
	 * setImageMatrix call.
	 */
	public final void scaleAroundNoUpdate(float scale, float focalX, float focalY) {
		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		supplementMatrix.postScale(deltaScale, deltaScale, focalX, focalY);

		getImageViewMatrix();
	}

	/**
	 * A view animation transforms drawing only, for 300 ms; supplementMatrix and getScale are
	 * unchanged when it ends.
	 */
	public final void animateScale(float fromScale, float toScale, float pivotX, float pivotY) {
		Animation anim = new ScaleAnimation(fromScale, toScale, fromScale, toScale, pivotX, pivotY);
		anim.setDuration(300);
		anim.setAnimationListener(new ScaleAnimationListener());
		startAnimation(anim);
	}

	/**
	 * Shifts the focal point to the view center, then zooms about that center.
	 */
	public final void panAndZoom(float scale, float focalX, float focalY) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		supplementMatrix.postTranslate(cx - focalX, cy - focalY);
		setImageMatrix(getImageViewMatrix());
		zoomAt(scale, cx, cy);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The sizes are stored before a pending setImage is replayed, because its maxScale divides
		// by them.
		viewWidth = right - left;
		viewHeight = bottom - top;

		DeferredImageSetter imageSetter = pendingSetter;
		if (imageSetter != null) {
			pendingSetter = null;
			imageSetter.run();
		}

		// Rebuilds the base fit for the new size while keeping the user's supplementMatrix.
		if (image.bitmap != null) {
			setBaseMatrix(image, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawable.setDither(true);
		}
		RotatedBitmap image = this.image;
		image.bitmap = bitmap;
		image.rotation = 0;
	}

	public interface Recycler {
	}

}
