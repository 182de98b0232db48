package app.video;

import android.view.View;
import android.view.ViewGroup;

import app.module.Logger;
import text.StringConcat;
import app.util2.DensityUtil;
import com.ironsource.ai_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;


/**
 * One runnable for two tasks. Kind 1 reloads a DownloadedListPresenter; any other kind restores a
 * SubtitleTextView's position after the screen turned. A mismatched target fails with
 * ClassCastException when run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object target = this.target;
        if (this.kind == 1) {
            DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) target;
            downloadedListPresenter.startLoad(downloadedListPresenter.lastRequest, -1L);
            return;
        }
        restoreSubtitlePosition((SubtitleTextView) target);
    }

    private static void restoreSubtitlePosition(SubtitleTextView subtitleView) {
        Logger log = SubtitleTextView.logger;
        View parent = (ViewGroup) subtitleView.getParent();
        // Without a parent, or before the parent has been laid out (height 0), there is
        // nothing to position against, so nothing changes.
        if (parent == null) {
            return;
        }
        int parentHeight = parent.getHeight();
        if (parentHeight == 0) {
            return;
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Each orientation keeps its
        // own saved top.
        boolean isPortrait = subtitleView.getResources().getConfiguration().orientation == 1;
        int savedTop = isPortrait ? subtitleView.savedPortraitTopMargin : subtitleView.savedLandscapeTopMargin;
        // A negative saved top means no position was saved for this orientation.
        if (savedTop >= 0) {
            int viewHeight = subtitleView.getHeight();
            // A view that has not been laid out reports height 0. Measuring with
            // unspecified specs (0, 0) gives its natural height instead.
            if (viewHeight == 0) {
                subtitleView.measure(0, 0);
                viewHeight = subtitleView.getMeasuredHeight();
            }
            if (viewHeight > 0) {
                // Keep the saved position, but never let the view run past the bottom of its parent.
                int top = Math.min(savedTop, Math.max(0, parentHeight - viewHeight - DensityUtil.dpToPx(2.0f)));
                // Example: parentHeight 1000, viewHeight 120, and 2 dp = 6 px gives a
                // limit of 874. A saved top of 900 becomes 874, while 500 stays 500.
                subtitleView.applyTopMargin(top, false);
                // Records the applied top and the height that was used to clamp it.
                subtitleView.currentTopMargin = top;
                subtitleView.lastTextHeight = viewHeight;
                log.debug(BuilderConcat.build(top, savedTop, "Orientation changed, restored saved position: ",
                        " (saved=", ", isPortrait=").append(isPortrait).append(", parentHeight=")
                        .append(parentHeight).append(")").toString());
            } else {
                subtitleView.setPositionToBottom();
                log.debug("Orientation changed, cannot measure height, reset to bottom");
            }
        } else {
            int viewHeight2 = subtitleView.getHeight();
            if (viewHeight2 == 0) {
                subtitleView.measure(0, 0);
                viewHeight2 = subtitleView.getMeasuredHeight();
            }
            if (viewHeight2 > 0) {
                // Bottom-aligned top is parentHeight - viewHeight, floored at 0 when the
                // view is taller than its parent.
                int bottomTop = Math.max(0, parentHeight - viewHeight2);
                subtitleView.applyTopMargin(bottomTop, false);
                subtitleView.lastTextHeight = viewHeight2;
                log.debug(StringConcat.concatTwoInts(bottomTop, parentHeight,
                        "Orientation changed, no saved position, set to bottom: ",
                        " (not saved, parentHeight=", ")"));
            } else {
                // When the view can neither be measured nor restored, the fields are
                // zeroed and the view is not moved.
                subtitleView.defaultTopMargin = 0;
                subtitleView.currentTopMargin = 0;
                subtitleView.lastTextHeight = 0;
                log.debug("Orientation changed, cannot measure height, reset variables (not saved)");
            }
        }
        // A pending update is posted to the view, so it runs after this repositioning has
        // finished.
        if (subtitleView.pendingLayoutAdjust) {
            subtitleView.post(new ai_2(subtitleView, 2));
        }
    }
}
