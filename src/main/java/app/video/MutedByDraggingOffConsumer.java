/*
 * Clears the muted-by-dragging state of the VideoBottomBarView passed to accept.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class MutedByDraggingOffConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setIsMutedByDragging(false);
    }
}
