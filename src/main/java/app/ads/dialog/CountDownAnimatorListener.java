/*
 * Ends the countdown dialog when its animator finishes. It clears animationStarted so a later
 * resume builds a new countdown, and it makes the dialog cancelable. It dismisses the dialog only
 * while it is still added and has a fragment manager.
 */
package app.ads.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CountDownAnimatorListener extends AnimatorListenerAdapter {
    public final BaseAdCountDownDialog dialog;

    public CountDownAnimatorListener(BaseAdCountDownDialog baseAdCountDownDialog) {
        this.dialog = baseAdCountDownDialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BaseAdCountDownDialog baseAdCountDownDialog = this.dialog;
        baseAdCountDownDialog.animationStarted = false;
        baseAdCountDownDialog.setCancelable(true);
        if (baseAdCountDownDialog.isAdded() && baseAdCountDownDialog.getFragmentManager() != null) {
            baseAdCountDownDialog.dismissSafely(baseAdCountDownDialog.getActivity());
        }
    }
}
