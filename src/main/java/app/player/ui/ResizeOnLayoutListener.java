/*
 * One-shot layout listener that clamps the height of a subtitle style bottom sheet. After the
 * first layout pass it removes itself, and if the sheet's height is wrap_content it forces the
 * height into the range of 240 to 500 dp. Heights already inside that range stay wrap_content.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util2.DensityUtil;

import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

public final class ResizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleStyleSheetView popupView;

    public ResizeOnLayoutListener(SubtitleStyleSheetView popupView) {
        this.popupView = popupView;
    }

    @Override
    public final void onGlobalLayout() {
        SubtitleStyleSheetView view = popupView;
        // Removing the listener first makes the clamp run only once, even though setLayoutParams
        // below starts another layout pass.
        view.bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (view.bottomSheet == null || view.getContext() == null) {
            return;
        }
        int maxHeight = DensityUtil.dpToPx(500.0f);
        int minHeight = DensityUtil.dpToPx(240.0f);
        ViewGroup.LayoutParams params = view.bottomSheet.getLayoutParams();
        // Only a wrap_content sheet is clamped between the minimum and maximum height
        if (params.height == -2) {
            // The measured height decides the clamp. For example, content measuring 600 dp is
            // fixed at 500 dp, and content measuring 100 dp is raised to 240 dp.
            int h = view.bottomSheet.getHeight();
            if (h > maxHeight) {
                params.height = maxHeight;
                view.bottomSheet.setLayoutParams(params);
            } else if (h < minHeight) {
                params.height = minHeight;
                view.bottomSheet.setLayoutParams(params);
            }
        }
    }
}
