/*
 * Finishes a snap-to-edge animation: it writes the final edge position into the window params and
 * applies it, then refreshes the layout's views, marks the window docked and persists the
 * position.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * FloatingSideAnimatorListener：悬浮窗吸附到边缘的动画结束后，
 * 按左右侧写入最终 gravity / x / y，刷新窗口布局并更新吸附状态与位置。
 */
public final class FloatingSideAnimatorListener extends AnimatorListenerAdapter {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final int side;
    public final WindowManager.LayoutParams params;
    public final int rightX;
    public final int leftX;
    public final int y;

    public FloatingSideAnimatorListener(BackgroundAudioInAppFloatingRootLayout layout, int side, WindowManager.LayoutParams params, int rightX, int leftX, int y) {
        super();
        this.layout = layout;
        this.side = side;
        this.params = params;
        this.rightX = rightX;
        this.leftX = leftX;
        this.y = y;
    }

    /**
     * 动画结束回调：提交最终布局并更新吸附状态。
     * @param animation 触发本回调的 Animator 实例。
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Side 2 anchors to the right edge with END gravity, so rightX is an offset from the
        // right. Any other side anchors left with leftX.
        if (side == 2) {
            params.gravity = Gravity.END | Gravity.TOP;
            params.x = rightX;
        } else {
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = leftX;
        }
        params.y = y;

        layout.adjustParams(params);
        layout.windowManager.updateViewLayout(layout, params);
        layout.refreshViews();
        // The true flag records the docked state before savePosition stores the same params.
        layout.updateDockState(params, true);
        layout.savePosition(params);
    }
}
