/*
 * Runs once after the search sheet's panel is first laid out and fixes a wrap-content height into
 * a pixel range. Explicit heights are left alone.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import app.util2.DensityUtil;

/**
 * ViewTreeObserver 一次性监听器：首次布局后，若面板高度为 WRAP_CONTENT，
 * 将其限制在 240dp 到 500dp 之间。
 */
public final class ViewHeightClampListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleOnlineSearchSheetView view;

    public ViewHeightClampListener(SubtitleOnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first because the setLayoutParams calls below cause another layout pass.
        view.panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (view.panel != null) {
            if (view.getContext() != null) {
                int maxH = DensityUtil.dpToPx(500f);
                int minH = DensityUtil.dpToPx(240f);
                ViewGroup.LayoutParams params = view.panel.getLayoutParams();
                // For example, a measured 620dp panel becomes 500dp, a 180dp panel becomes 240dp,
                // and a 300dp panel keeps wrap-content.
                if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    int measuredH = view.panel.getHeight();
                    if (measuredH > maxH) {
                        params.height = maxH;
                        view.panel.setLayoutParams(params);
                    } else if (measuredH < minH) {
                        params.height = minH;
                        view.panel.setLayoutParams(params);
                    }
                }
            }
        }
    }
}
