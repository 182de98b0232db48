/*
 * A FrameLayout that turns scroll gestures into cancelled touches and records its latest
 * visibility, feeding each touch to a GestureDetector driven by ScrollBlockingListener.
 */
package ads.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import player.ListenerImpl;

public final class TouchInterceptLayout extends FrameLayout {
    /**
     * Field initializers run after super(context), so getContext() already returns the
     * constructor's context here.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new ScrollBlockingListener());
    /**
     * 0 equals View.VISIBLE; updated on every visibility change.
     */
    public int visibility = 0;
    private VisibilityListener visibilityListener;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            // Action 3 is MotionEvent.ACTION_CANCEL, so FrameLayout handles the scrolled event as
            // a cancelled gesture.
            motionEvent.setAction(3);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        this.visibility = i;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        if (visibilityListener != null) {
            // Only ListenerImpl instances are accepted, and any other implementation throws
            // ClassCastException; null leaves the current listener in place.
            ListenerImpl listenerImpl = (ListenerImpl) visibilityListener;
            // A non-null listener is kept
            this.visibilityListener = listenerImpl;
        }
    }

    public interface VisibilityListener {
    }
}
