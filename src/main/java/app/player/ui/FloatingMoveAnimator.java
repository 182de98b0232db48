/*
 * Per-frame update that slides the floating window horizontally from startX to endX at a fixed y
 * while fading the docked view out, the reverse of the fade-in animator.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * FloatingMoveAnimator：以左上角对齐，将悬浮窗沿 x 轴从 startX 线性移动到 endX（y 固定），
 * 同时隐藏视图透明度从 1 渐变到 0。
 */
public final class FloatingMoveAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams params;
    public final int startX;
    public final int endX;
    public final int y;

    public FloatingMoveAnimator(BackgroundAudioInAppFloatingRootLayout layout, WindowManager.LayoutParams params, int startX, int endX, int y) {
        this.layout = layout;
        this.params = params;
        this.startX = startX;
        this.endX = endX;
        this.y = y;
    }

    /**
     * 根据动画进度更新 x 坐标与透明度。
     * @param animation ValueAnimator 动画对象。
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // Left-top gravity is forced every frame so x is a left-edge offset. For example, startX
        // 400, endX 100 and fraction 0.5 give x 250 and docked alpha 0.5.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = Math.round(startX + (endX - startX) * t);
        params.y = y;
        // The params pass through the layout's adjustParams before they are applied to the window.
        layout.adjustParams(params);
        layout.windowManager.updateViewLayout(layout, params);
        layout.dockedLayout.setAlpha(1f - t);
    }
}
