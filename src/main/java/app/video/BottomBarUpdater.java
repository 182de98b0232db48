/*
 * Consumer that passes a fixed start and end time to a VideoBottomBarView's updateTime; the
 * argument must be that view type, or the cast fails.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarUpdater implements Consumer {
    public final long start;
    public final long end;

    public BottomBarUpdater(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void accept(Object view) {
        long end = this.end;
        ((VideoBottomBarView) view).updateTime(this.start, end);
    }
}
