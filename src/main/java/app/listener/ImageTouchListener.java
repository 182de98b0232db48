/*
 * Touch handler for the image preview pager that feeds each event to the swipe detector, the pinch
 * detector or the ViewPager. The activity's scaling and scrolling flags keep these gestures from
 * interfering with each other. When the current page's zoomed image extends past both sides, the
 * event never reaches the pager. Every path returns true, so every event counts as handled.
 */
package app.listener;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.drasavik.main.ui.activity.PreviewImageActivity;

import app.module.Logger;
import app.ui.zoom.ZoomImageView;

public final class ImageTouchListener implements View.OnTouchListener {
    public final PreviewImageActivity activity;

    public ImageTouchListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ZoomImageView zoomImageView;
        Logger logger = PreviewImageActivity.LOGGER;
        PreviewImageActivity activity = this.activity;
        // Swipes are only detected while no pinch or scroll is in progress.
        if (!activity.scaling && !activity.scrolling) {
            activity.swipeDetector.onTouchEvent(motionEvent);
        }
        // The scale detector only sees events with two or more pointers, and never during a
        // scroll.
        if (motionEvent.getPointerCount() >= 2 && !activity.scrolling) {
            activity.scaleDetector.onTouchEvent(motionEvent);
        }
        View currentView = activity.getCurrentView();
        activity.adapter.getClass();
        if (currentView instanceof ZoomImageView) {
            zoomImageView = (ZoomImageView) currentView;
        } else {
            zoomImageView = null;
        }
        // Leave the pager alone while the zoomed image overflows on both sides
        if (zoomImageView != null && zoomImageView.image.bitmap != null && !activity.scaling) {
            Matrix imageViewMatrix = zoomImageView.getImageViewMatrix();
            // Maps the bitmap's own bounds through the view matrix to find where the image sits on
            // screen. The 0.1 px slack keeps rounding from treating an edge-aligned image as
            // overflowing. For example, in a view 1080 wide, mapped left -200 and right 1400
            // overflow both sides, so the event stops here.
            RectF bounds = new RectF(0.0f, 0.0f, (float) zoomImageView.image.bitmap.getWidth(), (float) zoomImageView.image.bitmap.getHeight());
            imageViewMatrix.mapRect(bounds);
            boolean overflowsLeft = true;
            boolean overflowsRight = bounds.right > zoomImageView.getWidth() + 0.1;
            if (bounds.left >= -0.1) {
                overflowsLeft = false;
            }
            if (overflowsRight && overflowsLeft) {
                return true;
            }
        }
        // Exceptions thrown by the pager's touch handling are logged and swallowed, and the event
        // is still reported as handled.
        try {
            activity.viewPager.onTouchEvent(motionEvent);
            return true;
        } catch (Exception e) {
            logger.error(null, e);
            return true;
        }
    }
}
