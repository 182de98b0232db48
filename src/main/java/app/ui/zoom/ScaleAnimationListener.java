/*
 * Animation listener whose callbacks are all empty, so the scale animation from
 * ZoomImageView.animateScale triggers no work when it starts, ends or repeats.
 */
package app.ui.zoom;

import android.view.animation.Animation;

public final class ScaleAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
