/*
 * Runs one of three deferred actions, chosen by an integer code, on a target object held without a
 * type. UserPresentMonitor's receiver posts code 0 400 ms after the device is unlocked. That code
 * does nothing while the app is in the foreground. Otherwise it may shorten the daily-notification
 * intervals for testing, then hands a BackgroundTask to the shared executor. Code 5 passes a
 * sheet's WebView and its current URL to the helper's onUrlLoaded, and the default code shows a
 * sheet's drag handle.
 */
package app.controller;

import android.content.Context;
import android.view.View;

import app.module.BackgroundTask;
import app.notification.DailyNotificationConfig;
import app.ui.widget.LoginBottomSheet;
import app.util2.ScreenUtils;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * Dispatches on type. With 0 the target must be a UserPresentMonitor; with 5 a LoginBottomSheet,
 * whose page is searched for media a second after it loaded; any other value expects a
 * SubtitleSearchResultSheetView. A mismatched target throws ClassCastException in run.
 */
public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run; every value other than 0 and 5 falls to the default branch.
     */
    public final int type;
    public final Object target;

    public DelayedTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                UserPresentMonitor monitor = (UserPresentMonitor) target;
                Context context = monitor.appContext;
                // The foreground check comes first, so no notification work is queued while the
                // user is in the app.
                if (ScreenUtils.isAppForeground(false)) {
                    DailyNotificationConfig.LOG.info("isForeground, cancel sendUserPresenterNotificationAsync");
                    return;
                }
                // With the test preference on, the static intervals in DailyNotificationConfig are
                // overwritten before the task is queued; for example the daily interval becomes
                // 60000 ms (one minute) and the unread interval 120000 ms (two minutes). These are
                // global writes, and nothing in this branch restores them.
                if (AppSettings.prefs.getBoolean(context, "enable_daily_notification_test", false)) {
                    DailyNotificationConfig.DAILY_INTERVAL_MS = 60000L;
                    DailyNotificationConfig.RECENT_WINDOW_MS = 30000L;
                    DailyNotificationConfig.UNREAD_INTERVAL_MS = 120000L;
                    DailyNotificationConfig.HOW_LONG_NOT_DOWNLOAD_INTERVAL_MS = 120000L;
                    DailyNotificationConfig.NOT_DOWNLOADED_THRESHOLD_MS = 60000L;
                    DailyNotificationConfig.DAY_DIVISOR_MS = 60000L;
                    DailyNotificationConfig.WEBSITE_NEW_VIDEO_INTERVAL_MS = 60000L;
                }
                // The notification work runs on the config's executor, not on the thread that runs
                // this task.
                DailyNotificationConfig.executor.execute(new BackgroundTask(context, 2));
                return;
            }
            case 5: {
                LoginBottomSheet sheet = (LoginBottomSheet) target;
                // Either the helper or the WebView may be null by the time the task runs; then the
                // call is skipped.
                if (sheet.webViewHelper != null && sheet.webView != null) {
                    sheet.webViewHelper.onUrlLoaded(sheet.webView, sheet.webView.getUrl());
                }
                return;
            }
            default: {
                SubtitleSearchResultSheetView view = (SubtitleSearchResultSheetView) target;
                View baseLine = view.dragHandle;
                // A null drag handle makes this branch do nothing.
                if (baseLine != null) {
                    baseLine.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
