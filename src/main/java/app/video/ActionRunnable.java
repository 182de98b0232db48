package app.video;

import android.view.View;
import android.view.ViewGroup;

import app.module.Logger;
import app.reporting.EventReporter;
import text.StringConcat;
import app.textutil.BuilderConcat;
import app.tracking.TrackingEvent;
import app.tracking.TrackingListener;
import app.util2.DensityUtil;
import app.viewsupport.ViewAnimation;
import app.viewsupport.ViewSupport;
import com.ironsource.ai_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * One runnable serving four unrelated tasks. The kind fixes the target type: 0 a View, 1 a
 * DownloadedListPresenter, 2 an EventReporter, and any other value a SubtitleTextView. A
 * mismatched target fails with ClassCastException when run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * This constructor always builds a kind 2 task, which notifies the reporter's listeners.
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
            case 0:
                View view = (View) trackBackKeyEventState;
                WeakHashMap<View, ViewAnimation> viewAnimations = ViewSupport.viewAnimations;
                ViewSupport.Impl.update(view);
                return;
            case 1:
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) trackBackKeyEventState;
                Logger logger = DownloadedListPresenter.LOG;
                downloadedListPresenter.startLoad(downloadedListPresenter.lastRequest, -1L);
                return;
            case 2:
                EventReporter eventReporter = (EventReporter) trackBackKeyEventState;
                ArrayList arrayList = eventReporter.listeners;
                int i2 = 0;
                // The size is read again on every pass, so a list that shrinks during notification
                // ends the loop early. A listener that throws is logged, and the remaining
                // listeners still run.
                while (i2 < arrayList.size()) {
                    try {
                        if (i2 < arrayList.size()) {
                            TrackingListener listener = (TrackingListener) arrayList.get(i2);
                            if (listener != null) {
                                listener.notifyEvent();
                            }
                        }
                    } catch (Exception e) {
                        app.module.Logger.log("exception - " + EventReporter.class.getSimpleName(), e.toString());
                    }
                    i2++;
                }
                return;
            default:
                SubtitleTextView subtitleView = (SubtitleTextView) trackBackKeyEventState;
                Logger log = SubtitleTextView.LOG;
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
                int savedTop = isPortrait ? subtitleView.savedPortraitTop : subtitleView.savedLandscapeTop;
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
                        subtitleView.moveTo(top, false);
                        // Records the applied top and the height that was used to clamp it.
                        subtitleView.currentTop = top;
                        subtitleView.lastHeight = viewHeight;
                        log.debug(BuilderConcat.build(top, savedTop, "Orientation changed, restored saved position: ",
                                " (saved=", ", isPortrait=").append(isPortrait).append(", parentHeight=")
                                .append(parentHeight).append(")").toString());
                    } else {
                        subtitleView.resetToBottom();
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
                        subtitleView.moveTo(bottomTop, false);
                        subtitleView.lastHeight = viewHeight2;
                        log.debug(StringConcat.concatTwoInts(bottomTop, parentHeight,
                                "Orientation changed, no saved position, set to bottom: ",
                                " (not saved, parentHeight=", ")"));
                    } else {
                        // When the view can neither be measured nor restored, the fields are
                        // zeroed and the view is not moved.
                        subtitleView.initialTop = 0;
                        subtitleView.currentTop = 0;
                        subtitleView.lastHeight = 0;
                        log.debug("Orientation changed, cannot measure height, reset variables (not saved)");
                    }
                }
                // A pending update is posted to the view, so it runs after this repositioning has
                // finished.
                if (subtitleView.pendingUpdate) {
                    subtitleView.post(new ai_2(subtitleView, 2));
                }
                return;
        }
    }
}
