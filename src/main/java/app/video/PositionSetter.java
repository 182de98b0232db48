/*
 * Consumer that pushes one fixed playback position onto a bottom bar view, so the same value can
 * be applied to several bars.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class PositionSetter implements Consumer {
    public final long position;

    public PositionSetter(long position) {
        this.position = position;
    }

    @Override
    public final void accept(Object o) {
        long position = this.position;
        ((VideoBottomBarView) o).setCurrentPosition(position);
    }
}
