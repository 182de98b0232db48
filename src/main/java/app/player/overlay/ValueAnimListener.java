/*
 * Passes every frame's animated float straight to the controller's applyProgress, so the animator
 * must produce Float values or the cast fails.
 */
package app.player.overlay;

import android.animation.ValueAnimator;

public final class ValueAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController controller;

    public ValueAnimListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        controller.applyProgress(progress);
    }
}
