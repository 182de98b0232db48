/*
 * Per-frame update that interpolates the window's x from startX to endX and fades the expanded
 * content view in. Gravity and y stay as already set in the params.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * FloatingXAlphaAnimator：悬浮窗沿 x 轴从 startX 线性移动到 endX，
 * 同时内容视图透明度从 0 渐变到 1。
 */
public final class FloatingXAlphaAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams params;
    public final int startX;
    public final int endX;

    public FloatingXAlphaAnimator(BackgroundAudioInAppFloatingRootLayout layout, WindowManager.LayoutParams params, int startX, int endX) {
        this.layout = layout;
        this.params = params;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // Rounded linear interpolation: for example, startX 348, endX 300 and fraction 0.5 give x
        // 324 and alpha 0.5.
        params.x = Math.round(startX + (endX - startX) * t);
        layout.windowManager.updateViewLayout(layout, params);
        layout.expandedLayout.setAlpha(t);
    }
}
