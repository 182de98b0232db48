/*
 * Passes each touch on a view to the browser fragment's gesture detector and returns its result,
 * so the event counts as consumed only when the detector handles it.
 */
package app.browser;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    
    public final WebBrowserFragment2 fragment;
    
    public TouchForwarder(WebBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.gestureDetector.detector_.onTouchEvent(event);
    }
}
