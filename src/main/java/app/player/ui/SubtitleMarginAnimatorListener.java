/*
 * Animator update listener that moves a subtitle view vertically. Each frame's Integer value
 * becomes the topMargin of the given RelativeLayout params, is copied into currentTopMargin, and
 * is reapplied so the view lays out again. The animator must produce Integer values, or the cast
 * throws ClassCastException.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public final class SubtitleMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SubtitleTextView subtitleView;
    public final RelativeLayout.LayoutParams subtitleLayoutParams;

    public SubtitleMarginAnimatorListener(SubtitleTextView subtitleTextView, RelativeLayout.LayoutParams layoutParams) {
        this.subtitleView = subtitleTextView;
        this.subtitleLayoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SubtitleTextView subtitleTextView = this.subtitleView;
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = this.subtitleLayoutParams;
        layoutParams.topMargin = intValue;
        // Keeping currentTopMargin in step lets SubtitleTouchListener start a drag from the
        // animated position when the params report a topMargin of 0.
        subtitleTextView.currentTopMargin = intValue;
        subtitleTextView.setLayoutParams(layoutParams);
    }
}
