/*
 * Ends a scroll gesture on the action bar. When the touch stream reports ACTION_UP or
 * ACTION_CANCEL while the shared scrolling flag is set, it clears the flag and asks the player to
 * start its delayed hiding of controls again. This undoes the cancel made by
 * ActionBarScrollListener.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.module.Logger;
import app.video.ActionBarListener;

public final class ActionBarTouchListener implements View.OnTouchListener {
    public final VideoActionBarView actionBar;
    public ActionBarTouchListener(VideoActionBarView videoActionBarView) {
        this.actionBar = videoActionBarView;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Logger logger = VideoActionBarView.LOG;
        int action = motionEvent.getAction();
        // Values 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL, so both a lifted finger and
        // an interrupted gesture end the scroll state.
        if (action == 1 || action == 3) {
            if (this.actionBar.scrolling) {
                this.actionBar.scrolling = false;
                VideoActionBarView.Listener listener = this.actionBar.scrollListener;
                if (listener != null) {
                    ((ActionBarListener)listener).player.startHideControlsDelayed();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the bar still receives it for scrolling
        // and clicks.
        return false;
    }
}
