/*
 * Per-frame update that moves the window's x from fromX to toX and fades the expanded content out.
 * Gravity and y stay unchanged, and the window is re-laid out every frame.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * FloatingXAnimator：悬浮窗沿 x 轴从 fromX 平滑移动到 toX，同时内容视图透明度从 1 渐变到 0。
 */
public final class FloatingXAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams params;
    public final int fromX;
    public final int toX;

    public FloatingXAnimator(BackgroundAudioInAppFloatingRootLayout layout, WindowManager.LayoutParams params, int fromX, int toX) {
        this.layout = layout;
        this.params = params;
        this.fromX = fromX;
        this.toX = toX;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // For example, fromX 100, toX 0 and fraction 0.75 give x 25 and content alpha 0.25.
        params.x = Math.round(fromX + (toX - fromX) * t);
        layout.windowManager.updateViewLayout(layout, params);
        layout.expandedLayout.setAlpha(1f - t);
    }
}
