/*
 * Per-frame update for a floating window slide. It moves the window's x linearly between two
 * positions at a fixed y and fades the docked view in as the animation progresses.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * FloatingFadeAnimator：以左上角对齐，将悬浮窗沿 x 轴从 startX 线性移动到 endX（y 固定），
 * 同时隐藏视图透明度从 0 渐变到 1。
 */
public final class FloatingFadeAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams params;
    public final int startX;
    public final int endX;
    public final int y;

    public FloatingFadeAnimator(BackgroundAudioInAppFloatingRootLayout layout, WindowManager.LayoutParams params, int startX, int endX, int y) {
        this.layout = layout;
        this.params = params;
        this.startX = startX;
        this.endX = endX;
        this.y = y;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // Gravity is reset every frame so x is measured from the left edge. For example, startX 0,
        // endX 200 and fraction 0.25 give x 50 and docked alpha 0.25.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = Math.round(startX + (endX - startX) * t);
        params.y = y;
        layout.adjustParams(params);
        layout.windowManager.updateViewLayout(layout, params);
        layout.dockedLayout.setAlpha(t);
    }
}
