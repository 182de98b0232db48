/*
 * One-shot layout callback for the subtitle search result sheet.
 */
package app.player.ui;

import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * 字幕搜索结果界面的一次性布局回调：首次布局完成后移除自身，
 * 并委托 View.clampSheetHeight() 限制面板高度。
 */
public final class SubtitleViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleSearchResultSheetView view;

    public SubtitleViewLayoutListener(SubtitleSearchResultSheetView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before clamping, so the layout change caused by clampPanelHeight does not
        // re-enter this callback.
        view.panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.clampPanelHeight();
    }
}
