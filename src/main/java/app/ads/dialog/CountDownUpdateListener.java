/*
 * Redraws a CountDownView on each animator frame from the remaining milliseconds, using the same
 * seconds formula as the initial setup so the number does not jump.
 */
package app.ads.dialog;

import android.animation.ValueAnimator;

import com.welvelix.common.ui.view.CountDownView;

import app.module.Logger;

public final class CountDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountDownView view;
    public final int totalDuration;

    public CountDownUpdateListener(CountDownView countDownView, int i) {
        this.view = countDownView;
        this.totalDuration = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Logger logger = BaseAdCountDownDialog.LOG;
        int remaining = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.view.setCountDownNumber((remaining / 1000) + 1);
        // Remaining time as a percentage of the total: 1500 of 3000 gives 50.
        this.view.setProgress((remaining * 100) / this.totalDuration);
    }
}
