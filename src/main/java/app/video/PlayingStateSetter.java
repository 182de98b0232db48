/*
 * Consumer that sets a video bottom bar's play state field to Playing and then calls
 * updatePlayState, which runs after the field is set.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class PlayingStateSetter implements Consumer {
    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        videoBottomBarView.playState = VideoBottomBarView.PlayState.Playing;
        videoBottomBarView.updatePlayState();
    }
}
