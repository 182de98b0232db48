/*
 * Consumer that sets a bottom bar view's play state to paused, then refreshes it so the change
 * shows at once.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class PausedStateSetter implements Consumer {
    @Override
    public final void accept(Object o) {
        VideoBottomBarView bottomBarView = (VideoBottomBarView) o;
        bottomBarView.playState = VideoBottomBarView.PlayState.Paused;
        bottomBarView.refreshPlayState();
    }
}
