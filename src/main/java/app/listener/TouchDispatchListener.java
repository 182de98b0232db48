/*
 * Routes touches on the file detail pager. Mode 0 feeds the swipe detector and the pinch-scale
 * handler, then decides whether the ViewPager may also see the event, so that a zoomed image can
 * be panned without turning the page. Any other mode returns the result of a static helper called
 * with the target cast.
 */
package app.listener;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.module.Logger;
import app.ui.zoom.ZoomImageView;
import com.chartboost.sdk.impl.hh_2;
import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public TouchDispatchListener(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (this.mode) {
            case 0:
                FileSelectDetailViewActivity activity = (FileSelectDetailViewActivity) target;
                Logger logger = FileSelectDetailViewActivity.LOG;
                // The swipe detector sees events only when neither a zoom nor a page scroll is in
                // progress.
                if (!activity.zooming) {
                    if (!activity.pageScrolling) {
                        activity.swipeDetector.onTouchEvent(paramMotionEvent);
                    }
                }
                // The scale handler needs two or more pointers and is skipped during a page
                // scroll.
                if (paramMotionEvent.getPointerCount() >= 2 && !activity.pageScrolling) {
                    activity.scaleHandler.onTouchEvent(paramMotionEvent);
                }

                View view = activity.getCurrentView();
                if (view instanceof ZoomImageView) {
                    ZoomImageView zoomImageView = (ZoomImageView) view;
                    boolean hasBitmap;
                    if (zoomImageView.image.bitmap != null) {
                        hasBitmap = true;
                    } else {
                        hasBitmap = false;
                    }

                    // With no bitmap, or during a pinch, the pager always sees the
                    // event.
                    if (hasBitmap && !activity.zooming) {
                        Matrix matrix = zoomImageView.getImageViewMatrix();
                        RectF rectF = new RectF(0.0F, 0.0F, zoomImageView.image.bitmap.getWidth(),
                                zoomImageView.image.bitmap.getHeight());
                        matrix.mapRect(rectF);
                        // The pager is skipped while the zoomed image overflows both edges.
                        boolean passToDetector;
                        // Example: view width 1080, mapped image left -200 and right 1400. Both
                        // tests hold, so the pager is skipped and the touch pans the image. With
                        // left at 0 the image meets the left edge, so the pager gets the event and
                        // can turn the page. The 0.1 margin lets an image that exactly fits the
                        // width still reach the pager.
                        if (rectF.right > (double) zoomImageView.getWidth() + 0.1 &&
                                rectF.left < -0.1) {
                            passToDetector = false;
                        } else {
                            passToDetector = true;
                        }

                        if (passToDetector) {
                            try {
                                // An error thrown by the pager is logged rather than passed on.
                                activity.viewPager.onTouchEvent(paramMotionEvent);
                            } catch (Exception ex) {
                                logger.error(null, ex);
                            }
                        }
                    } else {
                        try {
                            activity.viewPager.onTouchEvent(paramMotionEvent);
                        } catch (Exception ex) {
                            logger.error(null, ex);
                        }
                    }
                } else {
                    try {
                        activity.viewPager.onTouchEvent(paramMotionEvent);
                    } catch (Exception ex) {
                        logger.error(null, ex);
                    }
                }

                // Mode 0 always reports the event as handled.
                return true;
            default:
                return com.chartboost.sdk.impl.v2_2.a((hh_2) target, paramView, paramMotionEvent);
        }
    }
}
