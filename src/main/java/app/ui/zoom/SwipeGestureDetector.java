package app.ui.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gestures of the image previews: a single tap, a double tap, a scroll (as distances) and a
 * fling (with its vertical velocity, for the swipe-down that closes a preview).
 */
public final class SwipeGestureDetector {

    /** Override what is needed; every gesture is ignored by default. */
    public abstract static class SwipeListener {
        public void onSingleTap() {
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        public boolean onScroll(float distanceX, float distanceY) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocity) {
            return false;
        }
    }

    public final GestureDetector detector;

    public SwipeGestureDetector(Context context, SwipeListener listener) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return listener.onScroll(distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityY);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
