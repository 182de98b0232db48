/*
 * Implements Consumer by casting its argument to VideoBottomBarView and clearing that bar's
 * muted-by-dragging flag.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

/**
 * 清除底栏的拖动静音状态。
 */
public final class BottomBarDragMuteClearer implements Consumer {
    public BottomBarDragMuteClearer() { }
    @Override public final void accept(Object bar) {
        ((VideoBottomBarView) bar).setIsMutedByDragging(false);
    }
}
