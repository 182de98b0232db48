/*
 * Implements the floating cover view's action listener and holds the A-B loop controller it was
 * created for.
 */
package app.floating;

public final class FloatingCoverListener implements com.welvelix.thvideoplayer.ui.view.FloatingCoverView.ActionListener {

    public final ABLoopController playerView;

    public FloatingCoverListener(ABLoopController playerView) {
        this.playerView = playerView;
    }
}
