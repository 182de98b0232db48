/*
 * Completes a move away from an edge. It commits the final window position as undocked, swaps the
 * docked view for the expanded one, then starts a 180ms reveal that slides the window back to the
 * committed x while fading the content in. The position is written before any null check, so an
 * early return still leaves the window placed and undocked.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * FloatingSlideListener：悬浮窗离开边缘的动画结束后写入最终坐标并更新吸附状态，
 * 然后隐藏边缘视图，并以 180ms 的位移 + 渐显动画展示内容视图。
 */
public final class FloatingSlideListener extends AnimatorListenerAdapter {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams params;
    public final int x;
    public final int y;
    public final int side;
    /**
     * Horizontal distance in pixels between the reveal's starting x and the target x.
     */
    public final float offset;
    public final DecelerateInterpolator interpolator;

    public FloatingSlideListener(BackgroundAudioInAppFloatingRootLayout layout, WindowManager.LayoutParams params, int x, int y, int side, int logicalLeftX, int logicalRightX, float offset, DecelerateInterpolator interpolator) {
        super();
        this.layout = layout;
        this.params = params;
        this.x = x;
        this.y = y;
        this.side = side;
        this.offset = offset;
        this.interpolator = interpolator;
    }

    /**
     * 在动画结束后写入位置，并启动内容视图的渐显动画。
     *
     * @param animation 动画实例
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = x;
        params.y = y;
        layout.applyParams(params);
        layout.updateDockState(params, false);

        // Side 2 maps to a right-side reveal (1); every other value is treated as left (0).
        int resolvedSide = side == 2 ? 1 : 0;

        if (layout.expandedLayout == null) {
            return;
        }

        View hiddenViewRef = layout.dockedLayout;
        if (hiddenViewRef == null) {
            return;
        }

        WindowManager windowManager = layout.windowManager;
        if (windowManager == null) {
            return;
        }

        hiddenViewRef.setVisibility(View.GONE);
        layout.refreshViews();
        View contentRef = layout.expandedLayout;
        contentRef.setVisibility(View.VISIBLE);
        layout.onContentVisible();
        int targetX = params.x;
        int targetY = params.y;

        // 从右侧恢复时起点在目标右侧，否则在目标左侧（不小于 0）
        int startX = resolvedSide != 0 ? (int) this.offset + targetX : Math.max(0, targetX - (int) this.offset);

        // The window jumps to the start offset with the content fully transparent before the
        // animator runs. For example, target 300 with offset 48 starts at 348 from the right or
        // 252 from the left, and a target of 20 from the left clamps to 0.
        params.x = startX;
        contentRef.setAlpha(0.0f);
        windowManager.updateViewLayout(layout, params);

        ValueAnimator revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.setDuration(180L);
        revealAnimator.setInterpolator(this.interpolator);
        // The update listener interpolates x from startX to the target and alpha from 0 to 1, and
        // the end listener receives the target coordinates.
        revealAnimator.addUpdateListener(new FloatingXAlphaAnimator(layout, params, startX, targetX));
        revealAnimator.addListener(new PositionAnimatorListener(layout, params, targetX, targetY));
        revealAnimator.start();
    }
}
