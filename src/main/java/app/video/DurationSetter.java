/*
 * Carries a duration captured at construction and applies it to the video bottom bar passed to
 * accept, so a view update can be handed around as a Consumer.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class DurationSetter implements Consumer {

    public final long duration;

    public DurationSetter(long j) {
        this.duration = j;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setDuration(this.duration);
    }
}
