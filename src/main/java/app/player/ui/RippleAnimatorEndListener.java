/*
 * Resets a ripple button when its animation ends. It clears the animating flag and zeroes the
 * radius and alpha, so no ripple is drawn until the next one starts.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

public final class RippleAnimatorEndListener extends AnimatorListenerAdapter {
    public final RippleButtonView ripple;
    public RippleAnimatorEndListener(RippleButtonView view) {
        this.ripple = view;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        RippleButtonView ripple = this.ripple;
        ripple.animating = false;
        ripple.rippleRadius = 0.0f;
        ripple.rippleAlpha = 0.0f;
    }
}
