/*
 * Drives the main screen. On attach it registers for event bus updates and starts a license check,
 * and its view callbacks push work onto the network or background executors. onDownloadTaskUpdate
 * runs on a background thread. It turns download create, complete, delete, open and error events
 * into view updates and analytics events, posting UI work to the main thread. setMuted builds a
 * LicenseParam from remote config and preferences, and a listener maps license downgrades and
 * upgrades back onto the view. Most entry points return early when no MainPageView is attached.
 */
package com.drasavik.main.ui.presenter;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.accelerate.AccelerateEndEvent;
import app.accelerate.AccelerateTrialManager;
import analytics.Analytics;
import app.config.RemoteConfig;
import app.download.DatabaseProvider;
import app.download.DownloadedTaskController;
import app.download.task.DownloadStatsReporter;
import app.download.task.InstallationRegistrationTask;
import app.download.task.MainBackgroundRunnable;
import app.download.task.ResetDailyCountRunnable;
import app.download.view.PlayerView2;
import app.download.view.MainPageView;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import license.refresh.LicenseManager;
import app.callback.StatusListener;
import app.license.check.LicenseChecker;
import config.LicenseConfig;
import model.ChangeType;
import model.LicenseParam;
import model.LoginType;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;
import app.stats.DownloadBatchTracker;
import text.StringConcat;
import app.util2.FormatUtils;

import com.applovin.impl.dc_2;
import com.applovin.impl.ve_2;
import com.moloco.sdk.acm.eventprocessing.k_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.business.download.model.DownloadingTaskData;

import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

public class MainPresenter extends BasePresenter implements PlayerView2 {
    public static final Logger logger = new Logger("MainPresenter");
    /**
     * Elapsed-realtime millis of the previous isPlaying call, used to limit onPageClosed to one
     * call per 5 seconds of quiet.
     */
    public long lastCheckTime;

    @Override
    public final void onViewAttached(BaseView baseView) {
        EventBus.getDefault().register(this);
        setMuted(false);
    }

    @Override
    public final void onViewDetached() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onPlayEnd() {
        final MainPageView mainPageView = (MainPageView)view;
        if (mainPageView == null) {
            return;
        }

        AppExecutors.networkExecutor.execute(new InstallationRegistrationTask(0, this, mainPageView));
    }

    @Override
    public final boolean isPlaying() {
        final MainPageView mainPageView = (MainPageView)view;
        if (mainPageView != null && SystemClock.elapsedRealtime() - lastCheckTime > 5000L) {
            lastCheckTime = SystemClock.elapsedRealtime();
            mainPageView.onPageClosed();
            return true;
        }

        lastCheckTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public final void onPlayStart() {
        if ((MainPageView)view == null) {
            return;
        }

        AppExecutors.networkExecutor.execute(new ResetDailyCountRunnable());
    }

    @Override
    public final void onPlayPause() {
        final MainPageView mainPageView = (MainPageView)view;
        if (mainPageView == null) {
            return;
        }

        AppExecutors.backgroundExecutor.execute(new MainBackgroundRunnable(0, this, mainPageView));
    }

    @Override
    public final void onPlayerReset() {
        final MainPageView mainPageView = (MainPageView)view;
        if (mainPageView == null) {
            return;
        }
        AppExecutors.networkExecutor.execute(new k_2(mainPageView, 2));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAccelerateEndEventUpdate(AccelerateEndEvent event) {
        final MainPageView mainPageView = (MainPageView)view;
        if (mainPageView != null &&
            DatabaseProvider.getInstance(mainPageView.getContext()).getDownloadingCount() > 0) {
            AppContext.runOnMainThread(new dc_2(this, 2));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DatabaseProvider.DownloadTaskEvent event) {
        DatabaseProvider.Event newEvent = event.type;
        long taskId = event.taskId;
        // Returning before onPlayEnd keeps progress updates from each queueing an
        // InstallationRegistrationTask.
        if (newEvent == DatabaseProvider.Event.ProgressChange) {
            // download progress event
            return;
        }
        final MainPageView mainPageView = (MainPageView)view;
        if (mainPageView == null) {
            return;
        }

        onPlayEnd();
        String logEvent = "onEventBackgroundThread on MainActivity. Type:" + newEvent;
        logger.info(logEvent);
        if (newEvent == DatabaseProvider.Event.Opened) {
            mainPageView.onSearchOpen();
        }
        // Create, complete and delete events post a main-thread task carrying the event.
        if (newEvent == DatabaseProvider.Event.Create ||
            newEvent == DatabaseProvider.Event.onComplete ||
            newEvent == DatabaseProvider.Event.Delete) {
            AppContext.runOnMainThread(new ve_2(1, this, event));
        }
        // Completion looks up the finished record by id in DownloadedTaskController. When it is
        // null, only download_success and the main-thread DownloadStatsReporter run.
        if (newEvent == DatabaseProvider.Event.onComplete) {
            DownloadedTaskController downloadedTaskController = DownloadedTaskController.getInstance(mainPageView.getContext());
            DownloadedTaskData data = downloadedTaskController.database.getTask(taskId);
            DownloadBatchTracker.getInstance();
            Logger trackerLogger = DownloadBatchTracker.LOG;
            trackerLogger.info("videoDownloadSuccess");
            Analytics.getInstance().logEvent("download_success", null);
            // Detailed success logging and reporting happen only for records with local data.
            if (data != null && data.hasLocalData()) {
                String durationBucket = FormatUtils.getDurationBucket(data.tempFilePath);
                DownloadBatchTracker.getInstance();
                String webUrl = data.referrer;
                String host = FormatUtils.getHost2(webUrl);
                int quality = data.segmentCount;
                int source = data.connectionCount;
                StringBuilder builder = new StringBuilder("videoDownloadSuccess. web_url = ");
                builder.append(webUrl);
                builder.append(". host = ");
                builder.append(host);
                builder.append(". quality = ").append(quality).append(". source = ").append(source);
                trackerLogger.info(builder.append(". duration_interval = ").append(durationBucket).toString());
                // Pages ending with the bundled guide URL log navigation_download_success instead
                // of the detailed v2 event.
                if (webUrl != null && webUrl.endsWith("file:///android_asset/guide/index.html")) {
                    trackerLogger.info("navigationTryDownloadSuccess");
                    Analytics.getInstance().logEvent("navigation_download_success", null);
                    trackerLogger.info("navigationUrl. Needn't send event");
                } else {
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    // Null or empty strings are sent as empty strings through defaultIfEmpty.
                    // quality goes as an int and source as a string.
                    params.put("web_url", FormatUtils.defaultIfEmpty(webUrl, ""));
                    params.put("web_url_host", FormatUtils.defaultIfEmpty(host, ""));
                    params.put("quality", quality);
                    params.put("duration_interval", FormatUtils.defaultIfEmpty(durationBucket, ""));
                    params.put("source", String.valueOf(source));
                    analytics.logEvent("download_video_success_v2", params);
                }
                Analytics.getInstance().logEvent("show_download_video_complete", null);
            }

            if (data != null) {
                String localFilePath = data.localFilePath;
                // Records whose localFilePath starts with image/ also log download_image_success,
                // whether or not they have local data.
                if (localFilePath != null && localFilePath.startsWith("image/")) {
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("web_url", data.referrer);
                    params.put("host", FormatUtils.getHost2(data.referrer));
                    analytics.logEvent("download_image_success", params);
                }
            }

            // Posted on every completion, including when data is null.
            AppContext.runOnMainThread(new DownloadStatsReporter(this, data));
        }
        // Errors read the record from DatabaseProvider's task database rather than the downloaded
        // store, and take the page URL from its mimeType field.
        if (newEvent == DatabaseProvider.Event.onError) {
            DatabaseProvider databaseProvider = DatabaseProvider.getInstance(mainPageView.getContext());
            DownloadingTaskData data = databaseProvider.taskDatabase.getTask(taskId);
            if (data != null && data.hasLocalData()) {
                String durationBucket = FormatUtils.getDurationBucket(data.tempFilePath);
                int source = data.retryCount;
                DownloadBatchTracker.getInstance();
                String webUrl = data.mimeType;
                String host = FormatUtils.getHost2(webUrl);
                int quality = data.downloadedSegments;
                int errorCode = data.state;
                Logger trackerLogger = DownloadBatchTracker.LOG;
                StringBuilder builder = new StringBuilder(StringConcat.concat("videoDownloadFailed. web_url = ", webUrl, ". host = ", host,
                    ". quality = "));
                android.support.v4.media.a_2.c(quality, source, ". source = ", ". duration_interval = ", builder);
                trackerLogger.info(builder.append(durationBucket).append(", error_code: ").append(errorCode).toString());
                // Guide-page failures log navigation_download_fail. Others log
                // download_video_failed_v2 with the success fields plus error_code taken from
                // state.
                if (webUrl != null && webUrl.endsWith("file:///android_asset/guide/index.html")) {
                    trackerLogger.info("navigationTryDownloadFailed");
                    Analytics.getInstance().logEvent("navigation_download_fail", null);
                    trackerLogger.info("navigationUrl. Needn't send event");
                } else {
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("web_url", FormatUtils.defaultIfEmpty(webUrl, ""));
                    params.put("host", FormatUtils.defaultIfEmpty(host, ""));
                    params.put("quality", quality);
                    params.put("duration_interval", FormatUtils.defaultIfEmpty(durationBucket, ""));
                    params.put("source", String.valueOf(source));
                    params.put("error_code", String.valueOf(errorCode));
                    analytics.logEvent("download_video_failed_v2", params);
                }
            }

            if (data != null) {
                String localFilePath = data.localFilePath;
                // Image records under image/ additionally log download_image_fail with the page
                // URL and its host.
                if (localFilePath != null && localFilePath.startsWith("image/")) {
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("web_url", data.mimeType);
                    params.put("host", FormatUtils.getHost2(data.mimeType));
                    analytics.logEvent("download_image_fail", params);
                }
            }
        }
    }

    @Override
    public final void setMuted(boolean forceCheck) {
        if ((MainPageView)view == null) {
            return;
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        StatusListener listener = new StatusListener() {
            @Override
            public final void onItemChanged(@NonNull String packageName, @NonNull ChangeType changeType, @Nullable String newPackageName) {
                MainPageView mainPageView = (MainPageView)view;
                if (mainPageView == null) {
                    return;
                }

                // Only the four downgrade types reach the status mapping. UPGRADE hides the menu,
                // and any other change type is ignored.
                if (changeType == ChangeType.DOWNGRADE_LIFE_TIME_TO_FREE ||
                    changeType == ChangeType.DOWNGRADE_SUBS_EXPIRED ||
                    changeType == ChangeType.DOWNGRADE_SUBS_PAUSED ||
                    changeType == ChangeType.DOWNGRADE_OTHER_REASON) {
                    int curStatus;
                    // This depends on the declaration order of ChangeType. Ordinals 1, 2
                    // and 3 map to statuses 2, 3 and 4, and any other downgrade maps to 1.
                    // Reordering the enum changes the status sent.
                    switch (changeType.ordinal()) {
                        case 1:
                            curStatus = 2;
                            break;

                        case 2:
                            curStatus = 3;
                            break;

                        case 3:
                            curStatus = 4;
                            break;

                        default:
                            curStatus = 1;
                            break;
                    }
                    mainPageView.showLicenseDowngraded(curStatus, newPackageName);
                }
                else if (changeType == ChangeType.UPGRADE) {
                    mainPageView.hideMenu();
                }
            }

            @Override
            public final void onStatusChanged(int curStatus, @NonNull String packageName, String newPackageName) {
                // Refresh failures are only logged; the view is not notified.
                logger.info((new StringBuilder()).append("onRefreshLicenseFailed, skuGroup:").append(packageName).append(", errorCode:").append(curStatus).toString());
            }
        };

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Extra package names from remote config become the request's providers, with null as the
        // default.
        String[] otherPackageNames = remoteConfig.getStringArray(
            remoteConfig.resolveKey("com_LicenseOtherPackageNames"), null);
        LicenseParam licenseRequest = new LicenseParam();
        licenseRequest.skuGroup = "default";
        LoginType accountType = licenseRequest.loginType = LoginType.ANONYMOUS;
        boolean checkByAdid = false;
        // handleAll comes from a stored preference that defaults to false.
        licenseRequest.handleAll = LicenseConfig.prefs.getBoolean(licenseManager.context, "always_check_license_when_enter_main_ui ", false);
        licenseRequest.forceRefresh = forceCheck;
        if (forceCheck) {
            RemoteConfig remoteConfig2 = RemoteConfig.getInstance();
            String key = remoteConfig2.resolveKey("com_ShouldCheckLicenseByAdidAndFirebaseId");

            if (remoteConfig2.getBoolean(key, false)) {
                checkByAdid = true;
            }
        }
        licenseRequest.checkByAdid = checkByAdid;
        String packageName = licenseRequest.packageName = licenseManager.context.getPackageName();
        licenseRequest.providers = otherPackageNames;

        licenseRequest.loginType = accountType;
        licenseRequest.skuGroup = "default";
        // Falls back to the application context's package name when the license manager's context
        // returns none.
        if (packageName == null) {
            licenseRequest.packageName = AppContext.context.getPackageName();
        }
        new LicenseChecker(licenseManager.context).check(licenseRequest, listener);
    }

    @Override
    public final void release() {
        if ((MainPageView)view == null) {
            return;
        }
        AccelerateTrialManager.getInstance().startFreeTrial();
    }
}
