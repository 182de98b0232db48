/*
 * Delayed task that records a detection outcome, stops detection and offers a login reminder
 * sheet. It keeps the request id it was created with and acts only if the fragment is still on
 * that request.
 */
package app.browser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import tracking.AnalyticsTracker;
import app.ui.dialog.LoginRemindFragment;

public final class RemindLoginRunnable implements Runnable {
    public final String appTypeName;
    public final DownloadSheetListener owner;
    public final int requestId;

    public RemindLoginRunnable(DownloadSheetListener downloadSheetListener, int requestId, String appTypeName) {
        this.owner = downloadSheetListener;
        this.requestId = requestId;
        this.appTypeName = appTypeName;
    }

    @Override
    public final void run() {
        DownloadFromAppFragment downloadFromAppFragment = this.owner.owner;
        // Only act when no newer detection request has started meanwhile
        if (downloadFromAppFragment.detectAppType == this.requestId) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            String url = downloadFromAppFragment.currentUrl;
            String value = String.valueOf(2L);
            tracker.getClass();
            AnalyticsTracker.trackDetectResult(url, value);
            // Detection is cancelled before the activity check, so a fragment without an activity
            // still stops detecting.
            downloadFromAppFragment.cancelDetect();
            // No sheet is shown when the fragment has lost its activity or detection has already
            // finished.
            if (downloadFromAppFragment.getActivity() == null || downloadFromAppFragment.detectFinished) {
                return;
            }
            downloadFromAppFragment.dismissDetectingDialog();
            Fragment remindFragment = downloadFromAppFragment.getChildFragmentManager().findFragmentByTag("RemindLoginBottomSheetFragment");
            Fragment linkLoginFragment = downloadFromAppFragment.getChildFragmentManager().findFragmentByTag("DownloadFromLinkLoginBottomSheet");
            // The sheet is skipped while the download sheet is shown or while either login sheet
            // already exists under its tag, so duplicates are never stacked.
            if (!downloadFromAppFragment.webBrowserArea.shown && remindFragment == null && linkLoginFragment == null) {
                DownloadFromAppFragment.log.info("RemindLoginBottomSheetFragment");
                androidx.lifecycle.Lifecycle.State state = downloadFromAppFragment.getLifecycle().getCurrentState();
                // The sheet is shown only while the fragment is STARTED or RESUMED; in any other
                // state the reminder is dropped.
                if (state == androidx.lifecycle.Lifecycle.State.RESUMED || state == androidx.lifecycle.Lifecycle.State.STARTED) {
                    LoginRemindFragment loginRemindFragment = new LoginRemindFragment();
                    Bundle bundle = new Bundle();
                    // The app type name travels in the arguments, so a recreated sheet still has
                    // it.
                    bundle.putString("app_type_name", this.appTypeName);
                    loginRemindFragment.setArguments(bundle);
                    loginRemindFragment.setCancelable(true);
                    loginRemindFragment.show(downloadFromAppFragment.getChildFragmentManager(), "RemindLoginBottomSheetFragment");
                }
            }
        }
    }
}
