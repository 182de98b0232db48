/*
 * Sets the fragment's progress bar to GONE when the attached animation ends, so the bar stays
 * visible for the whole animation; start and repeat events do nothing.
 */
package app.browser;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final WebBrowserFragment2 fragment;

    public HideOnAnimationEndListener(WebBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
