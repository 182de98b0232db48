package app.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import gesture.GestureHolder;

public final class TouchForwarder implements View.OnTouchListener {
    public final GestureHolder touchOwner;

    public TouchForwarder(GestureHolder touchOwner) {
        this.touchOwner = touchOwner;
    }

    /**
     * The detector's result decides whether the touch counts as consumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return touchOwner.detector.onTouchEvent(event);
    }
}
