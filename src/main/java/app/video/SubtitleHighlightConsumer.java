/*
 * Sets or clears the subtitle button highlight of a VideoBottomBarView, using the flag fixed when
 * the consumer was built.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class SubtitleHighlightConsumer implements Consumer {
    public final boolean highlighted;

    public SubtitleHighlightConsumer(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public final void accept(Object obj) {
        boolean highlighted = this.highlighted;
        ((VideoBottomBarView) obj).setSubtitleButtonHighlighted(highlighted);
    }
}
