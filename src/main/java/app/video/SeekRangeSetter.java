/*
 * Consumer that applies one fixed start and end seek range to a bottom bar view, which is passed
 * as Object and cast to VideoBottomBarView.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class SeekRangeSetter implements Consumer {
    public final long start;
    public final long end;

    public SeekRangeSetter(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void accept(Object o) {
        long start = this.start;
        long end = this.end;
        ((VideoBottomBarView) o).setSeekRange(start, end);
    }
}
