/*
 * Touch listener that passes every event to Ec.a and returns its result. Android reads that result
 * as whether the event was consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Ec;

public final class TouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return Ec.a(view, event);
    }
}
