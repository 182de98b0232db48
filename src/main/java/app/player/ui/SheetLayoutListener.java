/*
 * Clamps the portrait height of the subtitle file browser sheet's panel once, after its first
 * layout.
 */
package app.player.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import app.util2.DensityUtil;

/**
 * One-shot layout callback of the sheet: after its first layout it removes itself and keeps the
 * portrait panel between 240dp and 600dp high.
 */
public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleFileBrowserSheetView view;

    public SheetLayoutListener(SubtitleFileBrowserSheetView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View panel = view.panel;
        // Unregistered first, so even the early returns below leave no listener behind and it
        // never runs again.
        panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (view.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        int height = panel.getHeight();
        // Skipped when the panel has no layout params or has not been measured yet.
        if (params == null || height <= 0) {
            return;
        }
        int max = DensityUtil.dpToPx(600.0f);
        int min = DensityUtil.dpToPx(240.0f);
        // Only a height outside the range is rewritten; e.g. 100dp becomes 240dp and 800dp becomes
        // 600dp, while 400dp stays.
        if (height > max || height < min) {
            params.height = height > max ? max : min;
            panel.setLayoutParams(params);
        }
    }
}
