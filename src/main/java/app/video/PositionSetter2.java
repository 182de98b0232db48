/*
 * Carries a playback position captured at construction and passes it to the accepted video bottom
 * bar's setCurrentPosition.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class PositionSetter2 implements Consumer {

    public final long position;

    public PositionSetter2(long j) {
        this.position = j;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setCurrentPosition(this.position);
    }
}
