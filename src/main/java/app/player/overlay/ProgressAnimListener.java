/*
 * Forwards each frame's float value from a ValueAnimator to OverlayController.applyProgress, so
 * the animator must yield Float values.
 */
package app.player.overlay;

import android.animation.ValueAnimator;

public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController controller;

    public ProgressAnimListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        controller.applyProgress(progress);
    }
}
