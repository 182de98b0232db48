/*
 * Gesture listener whose onScroll returns true, so the GestureDetector reports every scroll as
 * consumed.
 */
package listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollConsumingGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
