/*
 * Drives a ripple frame by frame. On each animator update, the radius grows linearly from 0 to
 * peakFraction while alpha falls from 1 to 0, and the view is invalidated so it redraws with the
 * new values.
 */
package app.player.ui;

import android.animation.ValueAnimator;

import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

public final class RippleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float peakFraction;
    public final RippleButtonView ripple;
    public RippleAnimatorUpdateListener(RippleButtonView view, float peakFraction) {
        this.ripple = view;
        this.peakFraction = peakFraction;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int duration = RippleButtonView.DURATION;
        RippleButtonView ripple = this.ripple;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // For example, a peakFraction of 120 at animated fraction 0.25 gives radius 30 and alpha
        // 0.75.
        ripple.rippleRadius = this.peakFraction * animatedFraction;
        ripple.rippleAlpha = 1.0f - animatedFraction;
        ripple.invalidate();
    }
}
