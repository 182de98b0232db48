/*
 * Mirrors an animator's current float value onto the alpha of the overlay's background, center
 * controls and minimal controls, skipping any that are null.
 */
package app.player.overlay;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController controller;

    public AlphaUpdateListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // throws ClassCastException.
        float alpha = (Float) animation.getAnimatedValue();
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
