/*
 * On a fragment result, marks the holder as reported and sends a page-load event carrying the
 * report type, the fragment's current URL and whether loading took too long.
 */
package app.browser;

import android.os.Bundle;

import tracking.AnalyticsTracker;

public final class FragmentResultListener implements androidx.fragment.app.FragmentResultListener {
    public final FragmentCallbackHolder callback;
    public final long startTime;
    public final int reportType;

    public FragmentResultListener(FragmentCallbackHolder callback, long startTime, int reportType) {
        this.callback = callback;
        this.startTime = startTime;
        this.reportType = reportType;
    }

    @Override
    public final void onFragmentResult(String s, Bundle bundle) {
        FragmentCallbackHolder holder = this.callback;
        WebPageFragment fragment = holder.fragment;

        // A missing activity still gets a report; only a finishing one skips it.
        if (fragment.getActivity() == null || !fragment.getActivity().isFinishing()) {
            holder.reported = true;

            // Only strictly over 7000 ms counts as slow: started at 1000 and now 9000 gives 8000,
            // so true; exactly 7000 gives false.
            boolean slow = System.currentTimeMillis() - startTime > 7000L;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            String currentUrl = fragment.getCurrentUrl();
            tracker.trackPageLoad(reportType, currentUrl, slow);
        }
    }
}
