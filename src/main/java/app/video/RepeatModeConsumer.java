/*
 * Consumer that pushes the controller's repeat mode into each video bottom bar. The mode is read
 * when accept runs, so it reflects the latest value.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class RepeatModeConsumer implements Consumer {

    public final FullScreenVideoWidgetController holder;

    public /* synthetic */ RepeatModeConsumer(FullScreenVideoWidgetController holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setVideoPlayRepeatMode(holder.repeatMode);
    }
}
