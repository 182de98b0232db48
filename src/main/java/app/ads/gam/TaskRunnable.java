/*
 * A single Runnable that dispatches on type. Type 0 executes a LoadLastVisitTask, type 1 records a
 * consent status as an analytics user property along with a timestamp, and any other value
 * refreshes a video player. target must match the type passed to the constructor.
 */
package app.ads.gam;

import android.os.SystemClock;

import analytics.Analytics;
import app.ads5.AdPolicyChecker;
import app.consent.UmpConsentHelper;
import logging.AdLog;
import app.player.VideoPlayerController;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                LoadLastVisitTask it = (LoadLastVisitTask) this.target;

                // Any Throwable from execute is logged and swallowed, so it never escapes run.
                try {
                    it.execute();
                    break;
                } catch (Throwable throwable) {
                    AdLog.logError(throwable);
                    break;
                }
            case 1:
                AdPolicyChecker.StatusTask it1 = (AdPolicyChecker.StatusTask) this.target;
                Analytics.getInstance().setUserProperty("ump_disabled_status", AdPolicyChecker.describeStatus(it1.val$a));
                // Elapsed realtime is used, so the stored time is not affected by wall-clock
                // changes.
                UmpConsentHelper.lastStatusReportTime = SystemClock.elapsedRealtime();
                break;
            // Every type other than 0 and 1 lands here, so target must then be a
            // VideoPlayerController.Callback.
            default:
                ((VideoPlayerController.Callback) this.target).this$0.refresh();
        }
    }
}
