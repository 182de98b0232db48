/*
 * Reacts to scrolling of the action bar. The first real movement sets the bar's shared scrolling
 * flag and cancels the player's pending auto-hide of controls. Every callback refreshes the layout
 * and background. ActionBarTouchListener clears the same flag when the gesture ends.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.video.ActionBarListener;

public final class ActionBarScrollListener implements View.OnScrollChangeListener {
    public final VideoActionBarView actionBar;
    public ActionBarScrollListener(VideoActionBarView videoActionBarView) {
        this.actionBar = videoActionBarView;
    }
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Callbacks with unchanged coordinates do not count as movement, and the flag keeps the
        // cancel from repeating within one gesture.
        if (!this.actionBar.scrolling && (scrollX != oldScrollX || scrollY != oldScrollY)) {
            this.actionBar.scrolling = true;
            // The listener must be an ActionBarListener at runtime, or the cast below fails.
            VideoActionBarView.Listener listener = this.actionBar.scrollListener;
            if (listener != null) {
                ((ActionBarListener)listener).player.cancelHideControls();
            }
        }
        this.actionBar.refreshLayout();
        this.actionBar.updateBackgroundState();
    }
}
