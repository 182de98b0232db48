/*
 * Presents the picker where a user chooses detected images and videos to download. It listens for
 * detection events on the event bus, pushes footer and loading state to the attached view, and
 * hands per-item checks, permission-gated saving and stats reporting to background executors.
 * onViewAttached fills the controller fields. Until it runs, loadVideoData returns early, and
 * loadImageData and showParseProgress return early because imageDataManager is null. Event bus
 * registration happens in onPresenterCreated and is undone in onPresenterDestroyed, and both
 * subscribers run on the main thread.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import analytics.Analytics;
import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;
import app.download.ImagePreDownloadController;
import app.download.ImagePreDownloadController.GroupCount;
import app.download.ImagePreDownloadController.RefreshEvent;
import app.download.VideoPreDownloadController;
import app.download.task2.FileSegment;
import app.download.task2.TaskInfo;
import app.download.task.DownloadSelectionConfirmCallback;
import app.download.task.DownloadTriggerStatsReporter;
import app.download.task.ImageAndVideoDownloadCheckRunnable;
import app.download.task.SaveDownloadResultsTask;
import app.download.view.HistoryView;
import app.download.view.ParseResultView;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.media2.LogHelper;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;
import app.consent.ConsentHelper;
import app.util2.FormatUtils;

import com.applovin.impl.le_2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.ThreadMode;

public class ImageAndVideoDownloadSelectPresenter extends BasePresenter implements ParseResultView {
    public static final Logger logger = Logger.getLogger(ImageAndVideoDownloadSelectPresenter.class);
    /**
     * Controller singletons assigned in onViewAttached; each is null before that.
     */
    public ImagePreDownloadController imageDataManager;
    public DownloadedTaskController downloadedTaskManager;
    public DatabaseProvider videoDataManager;
    public VideoPreDownloadController taskDataManager;
    /**
     * Copy-on-write set, so iterating it on another thread sees a stable snapshot while it
     * changes. loadImageData empties it only when asked to.
     */
    public final CopyOnWriteArraySet pendingSelections = new CopyOnWriteArraySet<>();

    /**
     * Pairs a task record with selection flags and a size; within this file only taskData is read,
     * by getDuration.
     */
    public static final class SelectedItem {
        public TaskInfo taskData;
        public boolean selected;
        public boolean checked;
        public long size;
    }

    /**
     * Group of SelectedItem entries whose duration is taken from the first entry alone.
     */
    public static final class SelectedItemBatch {
        public final ArrayList items;

        public SelectedItemBatch() {
            items = new ArrayList<>();
        }

        /**
         * Parses the first item's thumbnail string with FormatUtils.parseDuration. An empty batch,
         * or a null or empty string, yields 0 instead.
         */
        public final long getDuration() {
            String duration = null;
            if (items.size() != 0) {
                duration = ((SelectedItem) items.get(0)).taskData.thumbnail;
            }

            if (!TextUtils.isEmpty(duration)) {
                return FormatUtils.parseDuration(duration);
            } else {
                return 0L;
            }
        }
    }

    @Override
    public final void loadImageData(int webPageId, String tabName, boolean clearPendingSelections) {
        logger.info("loadImageData");
        if (view == null || imageDataManager == null) return;
        if (tabName != null) {
            ConcurrentHashMap<String, TaskInfo> taskInfos = imageDataManager.downloadsByGroup.get(tabName);
            // An unknown tab returns here, before pendingSelections is cleared and before the
            // footer is refreshed.
            if (taskInfos == null || imageDataManager == null) {
                return;
            }
            if (clearPendingSelections) {
                pendingSelections.clear();
            }
            for (String key : taskInfos.keySet()) {
                if (key == null) return;
                showParseProgress(webPageId, tabName, key);
            }
        }
        updateFooterState(tabName);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onImageDetectFinish(RefreshEvent event) {
        logger.info("onImageDetectFinish");
        if (view == null) return;
        HistoryView findVideoView = (HistoryView) view;
        findVideoView.onHistoryCleared();
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onNotDownloadedCountUpdate(GroupCount event) {
        LogHelper.appendAndLog(new StringBuilder("onNotDownloadedCountUpdate, notDownloadedCount: "), event.count, logger);
        if (view == null) return;
        updateFooterState(event.groupKey);
    }

    /**
     * Picks between reloadHistory and onHistoryCleared from the tab's FileSegment length. For
     * example, length 3 reloads and length 0 clears. A null tab, or a tab missing from groupInfos,
     * leaves the view untouched.
     */
    public final void updateFooterState(String tabName) {
        if (view == null) return;

        FileSegment imageTabInfo;
        if (tabName == null) {
            imageTabInfo = null;
        } else {
            imageTabInfo = imageDataManager.groupInfos.get(tabName);
        }

        if (imageTabInfo != null) {
            if (imageTabInfo.length > 0) {
                ((HistoryView) view).reloadHistory();
                return;
            }

            ((HistoryView) view).onHistoryCleared();
        }
    }

    @Override
    public final void showParseProgress(int webPageId, String tabName, String imageUrl) {
        if (view == null || imageDataManager == null) return;
        AppExecutors.ioExecutor.execute(new ImageAndVideoDownloadCheckRunnable(this, tabName, imageUrl, webPageId));
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        HistoryView historyView = (HistoryView) baseView;
        taskDataManager = VideoPreDownloadController.getInstance();
        imageDataManager = ImagePreDownloadController.getInstance(
            historyView.getContext()
        );
        videoDataManager = DatabaseProvider.getInstance(historyView.getContext());
        downloadedTaskManager = DownloadedTaskController.getInstance(historyView.getContext());
    }

    @Override
    public final void onPresenterCreated() {
        // Makes the two @Subscribe methods live; it pairs with the unregister in
        // onPresenterDestroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onPresenterDestroyed() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void showParsedItem(ConsentHelper action) {
        Object currentView = view;
        if (currentView == null || action == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HistoryView historyView = (HistoryView) currentView;
            historyView.onHistoryLoading();
        } else {
            // Below API 30 storage access needs the legacy external storage permissions
            String[] requiredPermissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            };
            if (action.hasPermissions(requiredPermissions)) {
                // A failure in the cast or the view call is only logged, not rethrown.
                try {
                    HistoryView historyView = (HistoryView) view;
                    historyView.onHistoryLoading();
                } catch (Exception e) {
                    logger.error("Permission exception :", e);
                }
            } else {
                action.requestPermissions(requiredPermissions,
                    new DownloadSelectionConfirmCallback(this, action), true, true);
            }
        }
    }

    @Override
    public final void loadVideoData(String tabName) {
        logger.info("loadVideoData");
        if (taskDataManager == null) return;
        AppExecutors.networkExecutor.execute(new le_2(2, this, tabName));
    }

    @Override
    public final void showFormatOptions(int webPageId, SparseArray selections, ArrayList videoToShow, int downloadType) {
        HistoryView historyView = (HistoryView) view;
        if (historyView == null) return;
        // Count taps on Download for selected items and report the 1st, 3rd and 10th.
        Context context = historyView.getContext();
        int count = AppSettings.prefs.getInt(context, 0, "click_download_pictures_or_videos_count");
        count++;
        AppSettings.prefs.putInt(historyView.getContext(), count, "click_download_pictures_or_videos_count");
        // Case 1 falls through into the shared break, so one event fires at counts 1, 3 and 10 and
        // none otherwise. For example, a stored 2 becomes 3 and logs start_download_3rd, while a
        // stored 3 becomes 4 and logs nothing.
        switch (count) {
            case 1:
                Analytics analytics = Analytics.getInstance();
                analytics.logEvent("start_download_1st", null);
            case 2:
            default:
                break;
            case 3:
                analytics = Analytics.getInstance();
                analytics.logEvent("start_download_3rd", null);
                break;
            case 10:
                analytics = Analytics.getInstance();
                analytics.logEvent("start_download_10th", null);
        }
        AppExecutors.ioExecutor.execute(new SaveDownloadResultsTask(
            this, webPageId, selections, downloadType, videoToShow, historyView
        ));
    }

    @Override
    public final void showParseSummary(ArrayList videoToShow, SparseArray selections, boolean flag, String webPageId, String tabName) {
        if (view == null) return;
        if (((HistoryView) view).getContext() == null) return;

        AppExecutors.backgroundExecutor.execute(new DownloadTriggerStatsReporter(flag, videoToShow, selections, webPageId, tabName));
    }
}
