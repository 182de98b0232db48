/*
 * Carries one progress update to the VideoBottomBarView passed to accept, with position and
 * duration fixed at construction.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarSeekConsumer implements Consumer {
    public final long position;

    public final long duration;

    public BottomBarSeekConsumer(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void accept(Object obj) {
        // The values are snapshots, so a later position needs a new consumer.
        long position = this.position;
        long duration = this.duration;
        ((VideoBottomBarView) obj).updateProgress(position, duration);
    }
}
