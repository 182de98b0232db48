/*
 * Lets the user drag a subtitle view up and down. The action codes are MotionEvent constants. A
 * down event (0) records the raw Y and starts a drag. A move (2) shifts topMargin by the finger's
 * delta, clamped to the parent. An up (1) or a cancel (3) ends the drag, and an up while not
 * dragging performs a click. The listener returns true while it handles a drag, so the view keeps
 * receiving the gesture.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util2.DensityUtil;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public final class SubtitleTouchListener implements View.OnTouchListener {
    public final SubtitleTextView subtitleView;

    public SubtitleTouchListener(SubtitleTextView subtitleTextView) {
        this.subtitleView = subtitleTextView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        SubtitleTextView subtitleTextView = this.subtitleView;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3 && subtitleTextView.dragging) {
                        SubtitleTextView.stopDrag(subtitleTextView);
                        return true;
                    }
                } else if (subtitleTextView.dragging) {
                    // Move the subtitle vertically by the finger's offset, kept inside the parent
                    float rawY = motionEvent.getRawY() - subtitleTextView.lastTouchY;
                    ViewGroup viewGroup = (ViewGroup) subtitleTextView.getParent();
                    if (viewGroup != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                        if (layoutParams != null) {
                            int i = layoutParams.topMargin;
                            // A topMargin of 0 with a positive remembered margin means the params
                            // lag behind the last known position, so the drag continues from the
                            // remembered value.
                            if (i == 0 && subtitleTextView.currentTopMargin > 0) {
                                i = subtitleTextView.currentTopMargin;
                            }
                            int round = Math.round(((float) i) + rawY);
                            int height = subtitleTextView.getHeight();
                            // Before the first layout the height is 0, so measure(0, 0) with
                            // UNSPECIFIED specs supplies the natural height instead.
                            if (height == 0) {
                                subtitleTextView.measure(0, 0);
                                height = subtitleTextView.getMeasuredHeight();
                            }
                            // The new margin is clamped to between 0 and the parent height minus
                            // the subtitle height minus 2 dp. For example, with a 1000 px parent,
                            // an 80 px subtitle and 2 dp at 4 px, the limit is 916, so 950 becomes
                            // 916 and -20 becomes 0.
                            int max = Math.max(0, Math.min(Math.max(0, viewGroup.getHeight() - height - DensityUtil.dpToPx(2.0f)), round));
                            // When the margin is unchanged, setLayoutParams is skipped so no extra
                            // layout pass is requested.
                            if (layoutParams.topMargin != max) {
                                layoutParams.topMargin = max;
                                subtitleTextView.currentTopMargin = max;
                                subtitleTextView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    // The reference Y is updated on every move, so each delta covers only the
                    // finger's motion since the last event.
                    subtitleTextView.lastTouchY = motionEvent.getRawY();
                    return true;
                }
            } else if (subtitleTextView.dragging) {
                SubtitleTextView.stopDrag(subtitleTextView);
                return true;
            } else {
                subtitleTextView.performClick();
            }
            // When no drag is in progress, the remaining events return false, which leaves them
            // unconsumed.
            return subtitleTextView.dragging;
        }
        subtitleTextView.lastTouchY = motionEvent.getRawY();
        if (!subtitleTextView.dragging) {
            SubtitleTextView.startDrag(subtitleTextView);
        }
        return true;
    }
}
