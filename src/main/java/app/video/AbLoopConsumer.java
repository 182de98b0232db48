/*
 * Consumer that gives each video bottom bar it receives a fixed A-B loop range and an A-B loop
 * update callback.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class AbLoopConsumer implements Consumer {
    public final long startMs;
    public final long endMs;
    public final NoOpBottomBarCallback callback;

    public /* synthetic */ AbLoopConsumer(long startMs, long endMs, NoOpBottomBarCallback callback) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.callback = callback;
    }

    /**
     * The argument must be a VideoBottomBarView, or the cast throws ClassCastException. The range
     * is set before the callback is installed.
     */
    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        videoBottomBarView.setAbLoopRange(startMs, endMs);
        videoBottomBarView.setAbLoopUpdateCallback(callback);
    }
}
