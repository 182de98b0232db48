/*
 * Runs one of several deferred actions, picked by kind at run time: reloading a downloaded list,
 * notifying tracking listeners, hiding full-screen controls, or placing a subtitle view again
 * after the screen rotates. Both fields are final, so an instance performs the same action on the
 * same target each time it is run. The subtitle branch reads the margin saved for the current
 * orientation. It clamps that margin to the parent's height, or puts the view at the bottom, and
 * writes the result back into the view's fields.
 */
package app.video;

import android.view.View;
import android.view.ViewGroup;

import app.module.Logger;
import app.reporting.EventReporter;
import text.StringConcat;
import app.tracking.TrackingEvent;
import app.tracking.TrackingListener;
import app.util2.DensityUtil;
import com.ironsource.ai_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

/**
 * One runnable serving four unrelated tasks. The kind fixes the target type: 1 a
 * DownloadedListPresenter, 2 an EventReporter, 4 a FullScreenVideoWidgetController, and any other
 * value a SubtitleTextView. A mismatched target fails with ClassCastException when run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes kind to 2, so run always takes the listener-notification branch for this reporter.
     */
    public ActionRunnable(EventReporter eventReporter, TrackingEvent event) {
        this.kind = 2;
        this.target = eventReporter;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object trackBackKeyEventState = this.target;
        switch (i) {
            case 1:
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) trackBackKeyEventState;
                Logger logger = DownloadedListPresenter.LOG;
                // Passes the presenter's last request back in, with -1L as the second argument, so
                // the previous load is repeated.
                downloadedListPresenter.startLoad(downloadedListPresenter.lastRequest, -1L);
                return;
            case 2:
                EventReporter eventReporter = (EventReporter) trackBackKeyEventState;
                ArrayList arrayList = eventReporter.listeners;
                int i2 = 0;
                // The size is read again on every pass and once more inside the try. If the list
                // shrinks while listeners run, the loop ends or skips the get instead of indexing
                // past the end.
                while (i2 < arrayList.size()) {
                    try {
                        if (i2 < arrayList.size()) {
                            TrackingListener listener = (TrackingListener) arrayList.get(i2);
                            // Null entries in the listener list are skipped without an error.
                            if (listener != null) {
                                listener.notifyEvent();
                            }
                        }
                    } catch (Exception e) {
                        // A failing listener is logged and the loop moves on to the next index, so
                        // one exception does not stop the rest from being notified.
                        android.util.Log.e("exception - " + EventReporter.class.getSimpleName(), e.toString());
                    }
                    i2++;
                }
                return;
            case 4:
                // The full-screen controller's delayed hide of its controls.
                ((FullScreenVideoWidgetController) trackBackKeyEventState).hideControllers(true);
                return;
            default:
                SubtitleTextView subtitleView = (SubtitleTextView) trackBackKeyEventState;
                Logger log = SubtitleTextView.logger;
                View parent = (ViewGroup) subtitleView.getParent();
                // With no parent, or a parent not yet laid out (height 0), there is no space to
                // place the view in, so nothing changes.
                if (parent == null) {
                    return;
                }
                int parentHeight = parent.getHeight();
                if (parentHeight == 0) {
                    return;
                }
                // Configuration orientation 1 is ORIENTATION_PORTRAIT. Each orientation keeps its
                // own saved top margin, and a negative value means none was saved.
                boolean isPortrait = subtitleView.getResources().getConfiguration().orientation == 1;
                int savedTop = isPortrait ? subtitleView.savedPortraitTopMargin : subtitleView.savedLandscapeTopMargin;
                if (savedTop >= 0) {
                    int viewHeight = subtitleView.getHeight();
                    // A view not yet laid out reports height 0, so it is measured with spec 0
                    // (UNSPECIFIED, size 0) to get a usable height.
                    if (viewHeight == 0) {
                        subtitleView.measure(0, 0);
                        viewHeight = subtitleView.getMeasuredHeight();
                    }
                    if (viewHeight > 0) {
                        // Keep the saved position, but never let the view run past the bottom of its parent.
                        int top = Math.min(savedTop, Math.max(0, parentHeight - viewHeight - DensityUtil.dpToPx(2.0f)));
                        subtitleView.applyTopMargin(top, false);
                        // currentTopMargin is only updated on this branch; the bottom-placement
                        // branch below leaves it as it was.
                        subtitleView.currentTopMargin = top;
                        subtitleView.lastTextHeight = viewHeight;
                        log.debug(new StringBuilder(StringConcat.concatTwoInts(top, savedTop, "Orientation changed, restored saved position: ",
                                " (saved=", ", isPortrait=")).append(isPortrait).append(", parentHeight=")
                                .append(parentHeight).append(")").toString());
                    } else {
                        // When no height can be measured, the view is sent to its bottom position
                        // through setPositionToBottom.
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
                        // Example: parent 1000 and view 120 give top 880, flush with the bottom
                        // with no 2dp gap. A view taller than its parent is clamped to 0.
                        int bottomTop = Math.max(0, parentHeight - viewHeight2);
                        subtitleView.applyTopMargin(bottomTop, false);
                        subtitleView.lastTextHeight = viewHeight2;
                        log.debug(StringConcat.concatTwoInts(bottomTop, parentHeight,
                                "Orientation changed, no saved position, set to bottom: ",
                                " (not saved, parentHeight=", ")"));
                    } else {
                        // With neither a saved position nor a height, only the stored margin and
                        // height fields are reset to 0; no margin is applied to the view.
                        subtitleView.defaultTopMargin = 0;
                        subtitleView.currentTopMargin = 0;
                        subtitleView.lastTextHeight = 0;
                        log.debug("Orientation changed, cannot measure height, reset variables (not saved)");
                    }
                }
                // When a layout adjustment is pending, a follow-up runnable is posted to the
                // view's queue, so it runs after this pass instead of inside it.
                if (subtitleView.pendingLayoutAdjust) {
                    subtitleView.post(new ai_2(subtitleView, 2));
                }
                return;
        }
    }
}
