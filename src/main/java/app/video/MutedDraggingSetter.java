/*
 * Consumer that marks a video bottom bar as muted by dragging, always passing true.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class MutedDraggingSetter implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setIsMutedByDragging(true);
    }
}
