/*
 * Finishes hiding the detail viewer's overlay: when the hide animation ends, it removes
 * overlayView from its parent, clears the reference and resets the overlayAnimating flag.
 */
package app.listener;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;

public final class HideViewAnimationListener implements Animation.AnimationListener {
    public final FileSelectDetailViewActivity activity;

    public HideViewAnimationListener(FileSelectDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        FileSelectDetailViewActivity activity2 = this.activity;
        ((ViewGroup) activity2.overlayView.getParent()).removeView(activity2.overlayView);
        activity2.overlayView = null;
        activity2.overlayAnimating = false;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
