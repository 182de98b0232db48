/*
 * Gesture listener that claims every scroll, so GestureDetector.onTouchEvent returns true for
 * scroll moves; other callbacks keep the SimpleOnGestureListener defaults.
 */
package ads.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollBlockingListener extends GestureDetector.SimpleOnGestureListener {
    @Override // android.view.GestureDetector.OnGestureListener, android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return true;
    }
}
