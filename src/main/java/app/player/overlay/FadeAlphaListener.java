/*
 * Copies each animation frame's float onto the alpha of the controller's background view, center
 * controls and minimal controls, so all three fade together; null views are skipped.
 */
package app.player.overlay;

import android.animation.ValueAnimator;

public final class FadeAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController controller;
    public FadeAlphaListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes the animated value, so an animator that does not yield Float values
        // throws ClassCastException here.
        float alpha = (float) animation.getAnimatedValue();
        if (controller.backgroundView != null) {
            controller.backgroundView.setAlpha(alpha);
        }
        if (controller.centerControls != null) {
            controller.centerControls.setAlpha(alpha);
        }
        if (controller.minimalControls != null) {
            controller.minimalControls.setAlpha(alpha);
        }
    }
}
