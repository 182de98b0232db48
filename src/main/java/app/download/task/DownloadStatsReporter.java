/*
 * Two jobs share one Runnable, and each expects its own target type. The count job makes one pass
 * over a DownloadedTaskDao cursor, tallying videos, images and unopened ones. It reports totals
 * and bucketed unread rates through Analytics, then runs a second query for locked tasks in the
 * current tab. Both cursors are closed on the normal path and on the failing path. The other job
 * only touches the presenter's current view.
 */
package app.download.task;

import android.database.Cursor;

import com.bykv.vk.openvk.preload.geckox.c.j_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.MainPresenter;

import analytics.Analytics;
import app.controller.AppSettings;
import app.module.Logger;
import database.Cursor2;
import app.download.db.DownloadedTaskDao;
import app.download.DownloadedTaskController;
import tracking.AnalyticsTracker;
import download.cursor.DownloadedTaskCursor;
import app.util2.DownloadOptionsCheck;
import app.download.view.MainPageView;

import java.util.HashMap;

/**
 * Index 0 counts downloaded tasks and logs analytics events. Any other index follows a completed
 * download: the main page shows its "downloaded" tip.
 */
public final class DownloadStatsReporter implements Runnable {
    public final int idx;
    public final Object target;

    public DownloadStatsReporter(Object target, int idx) {
        this.idx = idx;
        this.target = target;
    }

    /**
     * The task data is not kept. This always builds an idx 1 reporter, which takes the default
     * branch.
     */
    public DownloadStatsReporter(MainPresenter presenter, DownloadedTaskData data) {
        this(presenter, 1);
    }

    @Override
    public final void run() {
        switch (idx) {
            case 0: {
                MainPageView view = (MainPageView) target;
                Logger logger = MainPresenter.logger;
                DownloadedTaskController db = DownloadedTaskController.getInstance(view.getContext());
                db.getClass();
                int totalCount = 0;
                int videoCount = 0;
                int video_unreatCount = 0;
                int imageCount = 0;
                int image_unread_count = 0;
                int vaultCount = 0;
                // No field of the query is changed, so what it selects is left to
                // DownloadedTaskDao's defaults.
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                DownloadedTaskDao dao = db.database;
                DownloadedTaskCursor cursor = dao.queryTasks(query);

                try {
                    Cursor rawCursor = cursor.cursor;
                    if (cursor.moveToFirst()) {
                        do {
                            final String mimeType = cursor.getMimeType();
                            boolean v = false;
                            // A task that is both playable and an image counts in both tallies. It
                            // is unread when its opened column holds 0.
                            if (cursor.isPlayable()) {
                                ++videoCount;
                                v = rawCursor.getInt(cursor.openedColumn) != 0;
                                if (!v) {
                                    ++video_unreatCount;
                                }
                            }
                            if (DownloadOptionsCheck.isImage(mimeType)) {
                                ++imageCount;
                                v = rawCursor.getInt(cursor.openedColumn) != 0;
                                if (!v) {
                                    ++image_unread_count;
                                }
                            }

                        } while (cursor.moveToNext());
                        // totalCount is read only after a non-empty scan, so an empty cursor
                        // leaves every count at 0.
                        totalCount = cursor.getCount();
                    }
                } catch (Throwable e1) {
                    // On failure the cursor is closed before the rethrow, and any close error is
                    // attached as suppressed, so callers still see the original exception.
                    try {
                        cursor.close();
                    } catch (Throwable e2) {
                        e1.addSuppressed(e2);
                    }
                    throw e1;
                }
                cursor.close();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.getClass();

                String[] rateLevels = tracker.rateLevels;
                AnalyticsTracker.LOG.info("sendDownloadTaskData");
                String count = AnalyticsTracker.format(videoCount);
                String image_count = AnalyticsTracker.format(imageCount);
                String all_count = AnalyticsTracker.format(totalCount);

                Analytics videoAnalytics = Analytics.getInstance();
                HashMap<String, Object> videoParams = new HashMap<>();
                videoParams.put("count", count);
                videoAnalytics.logEvent("all_video_count", videoParams);
                Analytics imageAnalytics = Analytics.getInstance();
                HashMap<String, Object> imageParams = new HashMap<>();
                imageParams.put("count", image_count);
                imageAnalytics.logEvent("all_image_count", imageParams);
                j_2.c("count", all_count, Analytics.getInstance(), "all_file_count");

                // Unread rates are sent only past a minimum sample: more than 5 videos, or more
                // than 10 images. The unread percentage is split into buckets of 5 points. For
                // example, 7 unread out of 20 videos is 35%, which is bucket 7 and sends
                // rateLevels[7]. A bucket past the end of rateLevels sends "0".
                if (videoCount > 5) {
                    int rateStringLen = (int) ((double) (video_unreatCount * 100) / videoCount / 5.0);
                    String rateString = rateStringLen >= rateLevels.length ? "0" : rateLevels[rateStringLen];

                    j_2.c("count", rateString, Analytics.getInstance(), "video_unread_rate");
                }

                if (imageCount > 10) {
                    int imageRateStringLen = (int) ((double) (image_unread_count * 100) / imageCount / 5.0);
                    String image_rate_string = imageRateStringLen >= rateLevels.length ? "0" : rateLevels[imageRateStringLen];

                    j_2.c("count", image_rate_string, Analytics.getInstance(), "image_unread_rate");
                }
                DownloadedTaskDao.DownloadedTaskQuery taskQuery = new DownloadedTaskDao.DownloadedTaskQuery();
                // Counts only tasks with lockedState 1 inside the album id stored as the current
                // tab.
                taskQuery.lockedState = 1;
                taskQuery.albumId = AppSettings.getCurrentTabId(db.context);

                Cursor2 vault_cursor = dao.queryTasks(taskQuery);
                try {
                    if (vault_cursor.moveToFirst()) {
                        // vaultCount stays 0 when the cursor is empty, and the vault event is sent
                        // either way.
                        vaultCount = vault_cursor.getCount();
                    }

                    AnalyticsTracker.getInstance().getClass();
                    AnalyticsTracker.LOG.info("sendVaultDownloadTaskData. vaultNum = " + vaultCount);
                    j_2.c("count", AnalyticsTracker.format(vaultCount), Analytics.getInstance(), "all_file_count_in_vault");
                } catch (Throwable e1) {
                    try {
                        vault_cursor.close();
                    } catch (Throwable e2) {
                        e1.addSuppressed(e2);
                    }
                    throw e1;
                }
                vault_cursor.close();
                break;
            }
            default: {
                // Here the target must be a MainPresenter. Its view is read when the task runs and
                // may already be null.
                MainPageView view = (MainPageView) ((MainPresenter) target).view;
                if (view != null) {
                    view.onPause2();
                }
            }
        }
    }
}
