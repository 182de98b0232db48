/*
 * Runs one deferred job per instance, picked by the kind number passed with its target. The
 * notification job is a chain of checks over PreferenceStore values and the downloaded_task
 * database, tried in a fixed order: unread completed downloads, failed downloads, then, behind a
 * daily gate, unread videos, unread images, time since the last download and a website update. The
 * first check that fires shows or posts its notification and returns, so one run produces at most
 * one notification. The other kinds touch a single field or view on their target.
 */
package app.module;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.accelerate.TickTask;
import analytics.Analytics;
import app.prefs.PreferenceStore;
import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;
import app.download.db.DownloadedTaskDao;
import app.download.task2.FileTypeFilter;
import app.download.view.SelectionView;
import app.notification.DailyNotificationConfig;
import app.notification.DownloadFailureNotifyTask;
import app.reminder.CountNotifyTask;
import app.reminder.DaysNotifyTask;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;
import com.drasavik.main.ui.presenter.AlbumPresenter;

import java.util.HashMap;

/**
 * One Runnable for several jobs picked by kind: the foreground step of the lifecycle tracker (0),
 * the background notifications (2), clearing an album selection (3) and showing the bookmark
 * header (4); target must have the type that kind casts to, or run throws ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the case in run; only 0, 2, 3 and 4 have cases, so any other value makes run return
     * with nothing done.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind needs, for example a Context for kind 2.
     */
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AppLifecycleTracker tracker = (AppLifecycleTracker) this.target;
                AppLifecycleTracker.LOGGER.info("200ms timeout before onResume trigger, force doOnGoForeground");
                // pendingTask is nulled before doOnGoForeground runs, so that call finds no
                // pending task recorded on the tracker.
                tracker.pendingTask = null;
                tracker.doOnGoForeground();
                return;
            }
            case 2: {
                Context context = (Context) this.target;
                Logger log = DailyNotificationConfig.LOG;
                log.info("sendVideoDownloadCompleteInBackgroundNotificationAsync");
                PreferenceStore prefs = AppSettings.prefs;
                // A stored background time of 0 or less falls back to main_page_enter_time; with
                // neither stored both read 0, and 0 passes the >= 0 test, so only a negative
                // stored time skips the completed-download check.
                long backgroundTime = prefs.getLong(context, "app_go_background_time", 0L);
                if ((backgroundTime <= 0L ? prefs.getLong(context, "main_page_enter_time", 0L) : backgroundTime) >= 0L) {
                    // The int count is widened to long; it must be above zero and download
                    // notifications enabled (default true) for this check to go on, otherwise
                    // control drops to the failure check.
                    long notCheckedCount = prefs.getInt(context, 0, "download_complete_not_checked_count");
                    if (notCheckedCount > 0L && prefs.getBoolean(context, "download_notification_enable", true)) {
                        // A stored 0 means never shown; 21600000 ms is 6 × 3600 × 1000, so a
                        // notice at 09:00 blocks another until 15:00, and a blocked run falls
                        // through to the failure check instead of returning.
                        long lastCompleteShown = prefs.getLong(context, "should_show_download_complete_notification", 0L);
                        // At most once every 6 hours
                        if (lastCompleteShown <= 0L || System.currentTimeMillis() - lastCompleteShown >= 21600000L) {
                            Analytics analytics = Analytics.getInstance();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("count", String.valueOf(notCheckedCount));
                            analytics.logEvent("notification_user_presenter_complete_in_background", params);
                            DailyNotificationConfig.showReviewNotification(context,
                                    DailyNotificationConfig.ReviewType.Success, notCheckedCount);
                            // The show time is stored only after the notification call, and the
                            // return keeps later checks from adding a second notice in the same
                            // run.
                            prefs.putLong(context, "should_show_download_complete_notification", System.currentTimeMillis());
                            return;
                        }
                        log.info("sendUserPresenterVideoDownloadCompleteNotification last show in 6 hour, skip ");
                    }
                }

                log.info("sendUserPresenterDailyVideoDownloadFailureNotification");
                // The count that countTasks gives for the single state code 10 with -1L is taken
                // as the failure count.
                long failedCount = DatabaseProvider.getInstance(context).downloadingDao.countTasks(new int[]{10}, -1L);
                if (failedCount > 0L) {
                    // 86400000 ms is 24 × 3600 × 1000; as above, a stored 0 means never shown, and
                    // a blocked run or a zero count falls through to the daily chain.
                    long lastFailShown = prefs.getLong(context, "should_show_download_fail_notification", 0L);
                    // At most once a day
                    if (lastFailShown <= 0L || System.currentTimeMillis() - lastFailShown >= 86400000L) {
                        Analytics analytics = Analytics.getInstance();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("count", String.valueOf(failedCount));
                        analytics.logEvent("notification_user_presenter_failure", params);
                        AppContext.post(new DownloadFailureNotifyTask(context, failedCount));
                        prefs.putLong(context, "should_show_download_fail_notification", System.currentTimeMillis());
                        return;
                    }
                    log.info("UserPresenterVideoDownloadFailureNotification ast show in one day, skip ");
                }

                // Everything below runs only when both the daily interval since the last daily
                // notice and the recent window since first open have passed; a missing last time
                // reads 0, so that gate passes.
                long lastDailyShown = prefs.getLong(context, "last_daily_notification_show_time", 0L);
                log.info("sendDailyNotificationAsync");
                long firstOpenTime = AppSettings.getFirstOpenTime(context);
                if (System.currentTimeMillis() - lastDailyShown > DailyNotificationConfig.DAILY_INTERVAL_MS
                        && System.currentTimeMillis() - firstOpenTime > DailyNotificationConfig.RECENT_WINDOW_MS) {
                    log.info("sendUnreadDownloadedVideoItemNotificationAsync");
                    long lastVideoShown = prefs.getLong(context, "last_unread_video_notification_show_time", 0L);
                    SQLiteDatabase videoDb = DownloadedTaskController.getInstance(context).database.helper.getReadableDatabase();
                    // Stays -1 when the query yields no row, which makes the factor test below
                    // pick 3.
                    long maxVideoId = -1;
                    Cursor videoCursor = null;
                    try {
                        // Takes the largest _id among unopened rows whose mime type is video or
                        // one of the listed generic binary types, so the newest unread id can be
                        // compared with the one last notified.
                        videoCursor = videoDb.query("downloaded_task",
                                new String[]{"MAX(_id) AS max_unread_id"},
                                "(mime_type LIKE 'video/%' OR mime_type LIKE 'application/mp4' OR mime_type LIKE 'application/octet-stream' OR mime_type LIKE 'binary/octet-stream') AND opened = 0",
                                null, null, null, null);
                        if (videoCursor != null && videoCursor.moveToFirst()) {
                            maxVideoId = videoCursor.getInt(0);
                        }
                    } finally {
                        if (videoCursor != null) {
                            videoCursor.close();
                        }
                    }

                    // Worked case: last notified id 40 and newest unread 42 give factor 1, so one
                    // UNREAD_INTERVAL_MS must pass; newest 40 again gives factor 3, tripling the
                    // wait; the default 0 lets any positive id count as new.
                    long lastNotifiedVideoId = prefs.getLong(context, "last_notify_unread_video_task_id", 0L);
                    // New unread items since the last notification shorten the interval
                    int videoFactor = lastNotifiedVideoId >= 0L && maxVideoId >= 0L && maxVideoId > lastNotifiedVideoId ? 1 : 3;
                    if (System.currentTimeMillis() - lastVideoShown > videoFactor * DailyNotificationConfig.UNREAD_INTERVAL_MS) {
                        DownloadedTaskController controller = DownloadedTaskController.getInstance(context);
                        DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                        query.lockedState = 0;
                        query.albumId = -1L;
                        query.openedState = 0;
                        query.typeFilter = FileTypeFilter.Video;
                        // A zero count falls through to the image check even when the interval has
                        // passed.
                        long unreadVideoCount = controller.database.countTasks(query);
                        if (unreadVideoCount != 0L) {
                            // The id is stored before posting, so the next run sees no newer
                            // unread video and waits three intervals unless another arrives.
                            prefs.putLong(context, "last_notify_unread_video_task_id", maxVideoId);
                            AppContext.post(new TickTask(context, unreadVideoCount, 1));
                            return;
                        }
                    }

                    log.info("sendUnreadDownloadedImageItemNotificationAsync");
                    long lastImageShown = prefs.getLong(context, "last_unread_image_notification_show_time", 0L);
                    SQLiteDatabase imageDb = DownloadedTaskController.getInstance(context).database.helper.getReadableDatabase();
                    long maxImageId = -1;
                    Cursor imageCursor = null;
                    try {
                        imageCursor = imageDb.query("downloaded_task",
                                new String[]{"MAX(_id) AS max_unread_id"},
                                "mime_type LIKE 'image/%' AND opened = 0", null, null, null, null);
                        if (imageCursor != null && imageCursor.moveToFirst()) {
                            maxImageId = imageCursor.getInt(0);
                        }
                    } finally {
                        if (imageCursor != null) {
                            imageCursor.close();
                        }
                    }

                    long lastNotifiedImageId = prefs.getLong(context, "last_notify_unread_image_task_id", 0L);
                    // Same factor rule as for videos, kept under its own stored id key, so the two
                    // waits are independent.
                    int imageFactor = lastNotifiedImageId >= 0L && maxImageId >= 0L && maxImageId > lastNotifiedImageId ? 1 : 3;
                    if (System.currentTimeMillis() - lastImageShown > imageFactor * DailyNotificationConfig.UNREAD_INTERVAL_MS) {
                        DownloadedTaskDao dao = DownloadedTaskController.getInstance(context).database;
                        DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                        query.lockedState = 0;
                        query.openedState = 0;
                        query.typeFilter = FileTypeFilter.Image;
                        long unreadImageCount = dao.countTasks(query);
                        if (unreadImageCount != 0L) {
                            prefs.putLong(context, "last_notify_unread_image_task_id", maxImageId);
                            AppContext.post(new CountNotifyTask(context, unreadImageCount, 1));
                            return;
                        }
                    }

                    log.info("sendHowLongNotDownloadedNotification");
                    long lastHowLongShown = prefs.getLong(context, "last_how_long_not_download_notification_show_time", 0L);
                    if (System.currentTimeMillis() - lastHowLongShown > DailyNotificationConfig.HOW_LONG_NOT_DOWNLOAD_INTERVAL_MS) {
                        SQLiteDatabase beginTimeDb = DownloadedTaskController.getInstance(context).database.helper.getReadableDatabase();
                        // MAX(begin_time) covers every row, opened or not; -1 stays if no row
                        // comes back.
                        long latestBeginTime = -1L;
                        Cursor beginTimeCursor = null;
                        try {
                            beginTimeCursor = beginTimeDb.query("downloaded_task",
                                    new String[]{"MAX(begin_time) AS latest_begin_time"}, null, null, null,
                                    null, null);
                            if (beginTimeCursor != null && beginTimeCursor.moveToFirst()) {
                                latestBeginTime = beginTimeCursor.getLong(0);
                            }
                        } finally {
                            if (beginTimeCursor != null) {
                                beginTimeCursor.close();
                            }
                        }
                        long sinceLastDownload;
                        // A latest begin time of 0 is measured from the first app open instead.
                        if (latestBeginTime == 0L) {
                            sinceLastDownload = System.currentTimeMillis() - AppSettings.getFirstOpenTime(context);
                        } else {
                            sinceLastDownload = System.currentTimeMillis() - latestBeginTime;
                        }
                        if (sinceLastDownload > DailyNotificationConfig.NOT_DOWNLOADED_THRESHOLD_MS) {
                            // Integer division drops the remainder, so an elapsed time just under
                            // two divisors yields 1.
                            long days = sinceLastDownload / DailyNotificationConfig.DAY_DIVISOR_MS;
                            AppContext.post(new DaysNotifyTask(context, days, 1));
                            return;
                        }
                    }

                    log.info("sendWebsiteNewVideoHaveUpdatedNotification");
                    long lastWebsiteShown = prefs.getLong(context, "last_website_new_video_updated_notification_show_time", 0L);
                    // Last step of the chain: when its interval has passed it posts a k_2 built
                    // from the context and 4, and writes no preference here.
                    if (System.currentTimeMillis() - lastWebsiteShown > DailyNotificationConfig.WEBSITE_NEW_VIDEO_INTERVAL_MS) {
                        AppContext.post(new com.belrivia.ng.sdk.views.k_2(context, 4));
                    }
                }
                return;
            }
            case 3: {
                // The presenter's view field is cast to SelectionView; a null view makes this job
                // a no-op.
                SelectionView selectionView = (SelectionView) ((AlbumPresenter) this.target).view;
                if (selectionView != null) {
                    selectionView.clearSelection();
                }
                return;
            }
            case 4: {
                // A null header leaves the popup unchanged.
                View headerView = ((BookmarkPopupView) this.target).headerView;
                if (headerView != null) {
                    headerView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
