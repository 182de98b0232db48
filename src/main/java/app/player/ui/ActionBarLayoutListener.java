/*
 * Keeps the video action bar in step with layout changes: every global layout pass of the view
 * tree makes the bar recompute its layout and then update its background state.
 */
package app.player.ui;

import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.module.Logger;

public final class ActionBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoActionBarView actionBar;
    public ActionBarLayoutListener(VideoActionBarView videoActionBarView) {
        this.actionBar = videoActionBarView;
    }
    @Override
    public void onGlobalLayout() {
        Logger logger = VideoActionBarView.LOG;
        this.actionBar.refreshLayout();
        this.actionBar.updateBackgroundState();
    }
}
