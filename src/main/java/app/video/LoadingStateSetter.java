/*
 * Consumer that marks a bottom bar view as loading, then refreshes it so the play button shows
 * that state.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class LoadingStateSetter implements Consumer {

    @Override
    public final void accept(Object o) {
        VideoBottomBarView bottomBarView = (VideoBottomBarView) o;
        bottomBarView.playState = VideoBottomBarView.PlayState.Loading;
        bottomBarView.refreshPlayState();
    }
}
