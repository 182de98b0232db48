/*
 * Implements Consumer by casting its argument to VideoBottomBarView and calling refresh on that
 * bar.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarRefresher2 implements Consumer {
    public BottomBarRefresher2() {
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).refresh();
    }
}
