/*
 * Closes the detect screen when a fragment result arrives. Before closing, it reports the task id,
 * the URL and whether detection ran longer than seven seconds.
 */
package app.listener;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import tracking.AnalyticsTracker;
import com.drasavik.main.ui.activity.DetectActivity;

public final class DetectFinishListener implements FragmentResultListener {
    public final DetectActivity activity;
    public final int taskId;
    public final String url;

    public DetectFinishListener(DetectActivity activity, int taskId, String url) {
        this.activity = activity;
        this.taskId = taskId;
        this.url = url;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        DetectActivity activity = this.activity;
        // A screen that is already closing returns early, so nothing is tracked twice for a finish
        // already under way.
        if (activity.isFinishing()) {
            return;
        }

        // Elapsed milliseconds since the activity recorded startTime.
        long detectTime = System.currentTimeMillis() - activity.startTime;
        // Strictly greater than 7000 ms: 7000 gives false and 7001 gives true, for example a
        // detection started 9500 ms ago counts as long.
        boolean isLongDetect = detectTime > 7000L;

        AnalyticsTracker.getInstance().getClass();
        AnalyticsTracker.trackDetectResult(this.taskId, this.url, isLongDetect);
        activity.finish();
    }
}
