/*
 * Runs once after the dialog's content view is first laid out and clamps a wrap-content height
 * into a fixed pixel range. Explicit heights are left untouched.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util2.DensityUtil;

/**
 * 监听 Dialog 主面板的首次布局，修正 WRAP_CONTENT 高度：
 * <ol>
 *   <li>若高度 > 500dp → 固定为 500dp。</li>
 *   <li>若高度 < 240dp → 提升为 240dp。</li>
 * </ol>
 */
public final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleOffsetDialog dialog;

    public DialogLayoutListener(SubtitleOffsetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistered first so the clamp runs only once, because setLayoutParams below triggers
        // another layout pass that would otherwise call back in here again.
        dialog.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (dialog.contentView != null) {
            if (dialog.getContext() != null) {
                int maxH = DensityUtil.dpToPx(500f);
                int minH = DensityUtil.dpToPx(240f);
                ViewGroup.LayoutParams params = dialog.contentView.getLayoutParams();
                // Only wrap-content heights are clamped, and a measured height already between the
                // bounds leaves the params unchanged. For example, 600dp becomes 500dp and 100dp
                // becomes 240dp.
                if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    int measuredH = dialog.contentView.getHeight();
                    if (measuredH > maxH) {
                        params.height = maxH;
                        dialog.contentView.setLayoutParams(params);
                    } else if (measuredH < minH) {
                        params.height = minH;
                        dialog.contentView.setLayoutParams(params);
                    }
                }
            }
        }
    }
}
