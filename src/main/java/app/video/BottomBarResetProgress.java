/*
 * Consumer that sets both A-B loop bounds to -1 on each video bottom bar it receives.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarResetProgress implements Consumer {
    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        videoBottomBarView.setAbLoopRange(-1L, -1L);
    }
}
