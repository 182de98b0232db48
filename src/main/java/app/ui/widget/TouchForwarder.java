/*
 * Hands every touch on its view to a gesture detector and reports the detector's result as whether
 * the touch was consumed.
 */
package app.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public final class TouchForwarder implements View.OnTouchListener {
    public final GestureDetectorCompat touchOwner;

    public TouchForwarder(GestureDetectorCompat touchOwner) {
        this.touchOwner = touchOwner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return touchOwner.onTouchEvent(event);
    }
}
