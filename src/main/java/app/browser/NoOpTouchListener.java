/*
 * Touch listener that returns true for every event, consuming all touches on the view it is set
 * on.
 */
package app.browser;

import android.view.MotionEvent;
import android.view.View;

import app.module.Logger;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Logger logger = DownloadFromAppFragment.log;
        return true;
    }
}
