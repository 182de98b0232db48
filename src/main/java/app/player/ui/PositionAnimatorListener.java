package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

/**
 * Ends the reveal of the in-app floating control: the window takes its target position for good,
 * and that position is saved for the next activity.
 */
public final class PositionAnimatorListener extends AnimatorListenerAdapter {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams params;
    public final int x;
    public final int y;

    public PositionAnimatorListener(BackgroundAudioInAppFloatingRootLayout layout, WindowManager.LayoutParams params, int x, int y) {
        this.layout = layout;
        this.params = params;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = x;
        params.y = y;
        layout.expandedLayout.setAlpha(1f);
        layout.applyParams(params);
        layout.savePosition(params);
    }
}
