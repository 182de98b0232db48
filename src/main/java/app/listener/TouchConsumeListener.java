/*
 * Returning true marks each touch as handled, so the attached view's own onTouchEvent never runs
 * and it cannot react to taps.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import app.module.Logger;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/* Consumes every touch event. */
public final class TouchConsumeListener implements android.view.View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Logger logger = WebBrowserEditUrlActivity.LOG;
        return true;
    }
}
