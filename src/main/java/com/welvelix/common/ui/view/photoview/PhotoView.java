/*
 * Keeps the image fitted in one matrix and the user's zoom and pan in another, and multiplies them
 * into the matrix that draws. Touches feed a pinch detector and a gesture detector. Their
 * callbacks scale or move the user matrix, clamp it with keepInBounds and redraw with applyMatrix,
 * in that order. A new drawable or a new view size refits the image and drops any zoom.
 */
package com.welvelix.common.ui.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms: pinch or double tap to zoom in (up to three times), drag to move the
 * zoomed image, double tap again to go back. A tap on the image and a tap beside it are reported
 * apart, as are zoom changes and flings.
 */
public class PhotoView extends AppCompatImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    public interface OnOutsidePhotoTapListener {
        void onOutsidePhotoTap(ImageView view);
    }

    public interface OnScaleChangedListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    /**
     * zoomBy keeps the zoom over the fitted image between 1 and this value.
     */
    public static final float MAX_SCALE = 3f;

    /**
     * baseMatrix fits the drawable into the view, suppMatrix holds the zoom and pan, and
     * drawMatrix is scratch space for their product.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public OnPhotoTapListener photoTapListener;
    public OnOutsidePhotoTapListener outsidePhotoTapListener;
    public OnScaleChangedListener scaleChangeListener;
    public OnSingleFlingListener singleFlingListener;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type makes the view draw with the image matrix that applyMatrix sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                // The factor is relative to the previous pinch event, so each step multiplies in.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        // Reports the tap as a fraction of the image's shown size; for example, an
                        // image shown from x 100 to 500 and a tap at 300 give 0.5.
                        photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // Using 1.01 rather than 1 absorbs float error. At scale 2 the factor is 0.5, back
                // to fitted; when not zoomed it is 3.
                float target = getScale() > 1.01f ? 1f : MAX_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1.01f) {
                    return false;
                }
                // Scroll distances are the previous position minus the current one, so the image
                // moves against them to follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // Flings are passed on only while the image is not zoomed, when a drag is not
                // panning it.
                return singleFlingListener != null && getScale() <= 1.01f
                        && singleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        singleFlingListener = listener;
    }

    /** The zoom over the fitted image: 1 when not zoomed. */
    public float getScale() {
        // Only uniform scales and translations are posted to suppMatrix, so its x scale entry is
        // the zoom.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's bounds into view coordinates, overwriting drawMatrix, which
        // applyMatrix also sets.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    public void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // For example, scale 2.5 and factor 1.5 would give 3.75, so the target is clamped to 3 and
        // the applied factor becomes 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        // At a limit nothing changes and no listener hears of it.
        if (applied == 1f) {
            return;
        }
        suppMatrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
        applyMatrix();
        if (scaleChangeListener != null) {
            // The listener gets the factor that was applied, not the one requested.
            scaleChangeListener.onScaleChange(applied, focusX, focusY);
        }
    }

    /** Keeps the zoomed image over the view: no empty margin where the image is larger. */
    public void keepInBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        // Where the image is smaller than the view on an axis, it is centred. For example, width
        // 1000 and an image 600 wide at left 50 give dx = 200 - 50 = 150. Where it is larger, a
        // gap at either edge is closed.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // Only moves suppMatrix; the caller must still call applyMatrix to show the change.
        suppMatrix.postTranslate(dx, dy);
    }

    public void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** Fits the drawable into the view, centred, and drops any zoom. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Resetting suppMatrix drops zoom and pan, so each refit starts from the fitted image.
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable or no size yet, both matrices stay identity until the next call.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // CENTER keeps the aspect ratio; for example, 2000x1000 into 1000x1000 scales by 0.5
            // and places the image 250 px down.
            baseMatrix.setRectToRect(src, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor may call this before the matrices exist.
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize refits the image and drops the zoom.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch goes on even when the gesture
        // detector also reacts.
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        // While zoomed the parent (a pager) must not take the drag away.
        if (getParent() != null) {
            // This also holds while two fingers are down, so a pinch that starts unzoomed is not
            // taken by the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return handled || scaleDetector.isInProgress() || super.onTouchEvent(event) || true;
    }
}
