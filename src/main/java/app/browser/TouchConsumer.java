package app.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true also means the view's own click handling never runs.
 */
public final class TouchConsumer implements View.OnTouchListener {
    // Consumes every touch so it does not reach the views below
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
