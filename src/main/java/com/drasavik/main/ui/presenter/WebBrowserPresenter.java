/*
 * Coordinates the browser page with bookmarks, event-bus events and a url detection timer. Saving
 * a page runs SaveThumbnailTask, which compresses the thumbnail to PNG, stores a type 1 bookmark,
 * and then updates the view through a weak reference to this presenter. Bus events about video and
 * download state are each wrapped in a runnable and handed to AppContext.post, while most share
 * actions queue a runnable on the background executor. showShareTarget, the timer callbacks and
 * setShareEnabled share urlDetectTimer and detectingUrl. Together they send the start, success,
 * cancel and fail analytics for one detection.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.task.BackgroundAsyncTask;

import app.controller.BookmarkController;

import app.data.BrowserDatabase;

import tracking.AnalyticsTracker;

import app.dispatch2.WeakPresenterRef;

import app.download.ImagePreDownloadController;
import app.download.VideoPreDownloadController;

import app.download.task.BookmarkFavIconSaver;
import app.download.task.WebBrowserDispatchRunnable;

import app.download.view.DetailView;
import app.download.view.ShareDialogView;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import license.refresh.LicenseManager.LicenseStatusChangedEvent;

import app.media.HostUtils;
import app.media.ImageSizeUtils;

import app.media2.EventRunnable;
import app.media2.UrlUpdatedRunnable;

import app.data.Bookmark;

import app.module.AppContext;
import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.module.Logger;

import app.mvp.BasePresenter;

import analytics.Analytics;

import app.util2.FormatUtils;

import app.mvp.view.BaseView;

import com.applovin.impl.y8_2;
import com.ironsource.xj_2;
import com.ironsource.lifecycle.e_2;
import com.ironsource.mediationsdk.x_2;
import com.ironsource.mediationsdk.z_2;
import com.unity3d.services.ads.operation.show.d_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the browser page. It is on the event bus from onViewAttached until onViewDetached, and
 * it runs at most one url detection timer.
 */
public class WebBrowserPresenter extends BasePresenter implements ShareDialogView {
    public static final Logger LOG = Logger.forClass(WebBrowserPresenter.class);
    /**
     * Latest save task; onViewDetached cancels it and clears the field.
     */
    public SaveThumbnailTask saveThumbnailTask;
    /**
     * Given to each SaveThumbnailTask as its callback, so the task reaches this presenter only
     * through the reference's target.
     */
    public final WeakPresenterRef weakRef = new WeakPresenterRef(this);
    public BookmarkController tabDatabase;
    public BrowserDatabase browserDatabase;
    public CountDownTimer urlDetectTimer;
    /**
     * Url of the detection in progress. It is set after the timer starts and cleared on finish or
     * by setShareEnabled. While it is non-null, disabling share sends a cancel event.
     */
    public String detectingUrl;

    @Override
    public final void onViewAttached(final BaseView view) {
        DetailView detailView = (DetailView) view;
        this.tabDatabase = BookmarkController.getInstance(detailView.getContext());
        this.browserDatabase = new BrowserDatabase(detailView.getContext());
        // Paired with unregister in onViewDetached.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onViewDetached() {
        AsyncTask task = this.saveThumbnailTask;
        if (task != null) {
            // The task is cancelled before the view check, so this happens even without an
            // attached view.
            task.cancel(true);
            this.saveThumbnailTask = null;
        }
        if (this.view == null) {
            return;
        }
        // Reports a pending detection as cancelled and stops the timer before leaving the bus.
        setShareEnabled(false);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public final void onShareSent(long recordId) {
        DetailView view = (DetailView) this.view;
        if (view == null) {
            return;
        }

        // The delete runs on the calling thread and finishes before the view is told to show its
        // empty state.
        this.tabDatabase.deleteBookmark(recordId);
        view.showDetailEmpty();
    }

    @Override
    public final void showShareImage(Bitmap image, String host, String browserUrl) {
        DetailView detailView = (DetailView) this.view;
        if (detailView == null) {
            return;
        }

        if (TextUtils.isEmpty(host)) {
            Logger formatLog = FormatUtils.LOG;
            host = null;
            if (browserUrl != null) {
                // Falls back to scheme and host of the page url
                Matcher matcher = Pattern.compile("(^https?://[^/]+)[/]?.*$").matcher(browserUrl);
                if (matcher.matches()) {
                    host = matcher.group(1);
                }
            }
        }
        // The field is replaced, so only the newest task can be cancelled on detach.
        this.saveThumbnailTask = new SaveThumbnailTask(detailView.getContext(), host, browserUrl, image);
        this.saveThumbnailTask.callback = this.weakRef;
        AsyncTaskHelper.execute(this.saveThumbnailTask, new Void[0]);
    }

    @Subscribe
    public void onValidFileDownloadedEvent(ImagePreDownloadController.DownloadKey downloadKey) {
        // Uses the default thread mode. The key is not handled here but wrapped and passed to
        // AppContext.post, the same pattern as the three video events below.
        AppContext.post(new EventRunnable(2, this, downloadKey));
    }

    @Override
    public final void onShareCancel() {
        LOG.debug("refreshTabCount");
        AppExecutors.BACKGROUND.execute(new e_2(this, 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent licenseStatusChangedEvent) {
        // This handler asks the bus for main-thread delivery and calls the view directly.
        DetailView detailView = (DetailView) this.view;
        if (detailView == null) {
            return;
        }
        detailView.onDetailLoaded();
    }

    @Override
    public final void showShareCard(String url, Bitmap thumbnail) {
        AppExecutors.BACKGROUND.execute(new z_2(this, url, thumbnail, 1));
    }

    @Override
    public final void updateShareCard(String browserUrl, Bitmap favicon) {
        BookmarkFavIconSaver dbTask = new BookmarkFavIconSaver(this, browserUrl, favicon);
        AppExecutors.BACKGROUND.execute(dbTask);

    }

    @Override
    public final void showShareText(String message, String originalUrl) {
        AppExecutors.BACKGROUND.execute(new d_2(this, message, originalUrl));
    }

    @Override
    public final void onShareLink(String originalUrl) {
        DetailView view = (DetailView) this.view;
        // Without a view or a context, nothing is queued.
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                AppExecutors.BACKGROUND.execute(new x_2(this, context, originalUrl));
                return;
            }
        }
    }

    @Override
    public final void showShareTarget(final VideoPreDownloadController webBrowserDetectHelper, final String browserUrl) {
        // Keeps at most one timer. A previous one is stopped here without a cancel event, unlike
        // in setShareEnabled.
        if (this.urlDetectTimer != null) {
            LOG.debug("Timer has been created.");
            this.urlDetectTimer.cancel();
            this.urlDetectTimer = null;
        }

        AnalyticsTracker.getInstance();
        Logger trackerLog = AnalyticsTracker.LOG;
        trackerLog.debug("startDetectInSpecialUrl. ");
        // The start event is sent only for a non-empty url for which getSpecialUrlKey returns a
        // key. Its name is the prefix plus that key, so key abc gives detect_start_v2_abc, with
        // web_url and host as parameters.
        if (!TextUtils.isEmpty(browserUrl)) {
            String urlKey = AnalyticsTracker.getSpecialUrlKey(browserUrl);
            if (urlKey != null) {
                trackerLog.debug("startDetectInSpecialUrl. send event.");
                Analytics analytics = Analytics.getInstance();
                String eventName = "detect_start_v2_".concat(urlKey);
                HashMap params = y8_2.a("web_url", browserUrl);
                params.put("host", FormatUtils.getHost2(browserUrl));
                analytics.sendEvent(eventName, params);
            }
        }

        LOG.debug("Create timer.");
        // Runs for 8000 ms with a tick about every 1000 ms. Either a successful tick or the finish
        // ends the detection, whichever comes first.
        this.urlDetectTimer = new CountDownTimer(8000L, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {
                LOG.debug("startUrlDetectTrackTimer : onTick.");
                // Detection succeeds once the helper counts at least one distinct task for the
                // url. setShareEnabled(true) then stops the timer and clears detectingUrl without
                // a cancel event, so onFinish does not run and no fail report is sent.
                if (webBrowserDetectHelper.countDistinctTasks(browserUrl) > 0) {
                    AnalyticsTracker.getInstance();
                    Logger trackerLog = AnalyticsTracker.LOG;
                    trackerLog.debug("detectSpecialUrlSuccess. ");
                    if (!TextUtils.isEmpty(browserUrl)) {
                        String urlKey = AnalyticsTracker.getSpecialUrlKey(browserUrl);
                        if (urlKey != null) {
                            trackerLog.debug("detectSpecialUrlSuccess. send event.");
                            Analytics analytics = Analytics.getInstance();
                            String eventName = "detect_success_v2_".concat(urlKey);
                            HashMap params = y8_2.a("web_url", browserUrl);
                            params.put("host", FormatUtils.getHost2(browserUrl));
                            analytics.sendEvent(eventName, params);
                        }
                    }

                    LOG.debug("startUrlDetectTrackTimer : cancel");
                    setShareEnabled(true);
                }
            }

            @Override
            public final void onFinish() {
                LOG.debug("startUrlDetectTrackTimer : onFinish.");
                AnalyticsTracker.getInstance();
                Logger trackerLog = AnalyticsTracker.LOG;
                trackerLog.debug("detectSpecialUrlFail. ");
                // Reached only if no tick found a task within the 8 seconds. The fail report
                // carries source website, the page url and host, both script versions, the app
                // version code and error code 0.
                if (!TextUtils.isEmpty(browserUrl) && AnalyticsTracker.getSpecialUrlKey(browserUrl) != null) {
                    String commonJsVersion = AnalyticsTracker.getCommonJsVersion();
                    String hostJsVersion = AnalyticsTracker.getHostJsVersion(browserUrl);
                    trackerLog.debug("detectSpecialUrlFail. send event.");
                    Analytics analytics = Analytics.getInstance();
                    HashMap params = com.apm.insight.e.a.c_2.b("source", "website", "web_url", browserUrl);
                    params.put("host", FormatUtils.getHost2(browserUrl));
                    params.put("common_js_version", commonJsVersion);
                    params.put("host_js_version", hostJsVersion);
                    params.put("app_version_code", AnalyticsTracker.getAppVersionCode());
                    params.put("error_code", String.valueOf(0));
                    analytics.sendEvent("detect_fail_auto_report", params);
                }
                // Clearing it means a later setShareEnabled(false) sends no cancel event for this
                // url.
                detectingUrl = null;
            }
        }.start();
        this.detectingUrl = browserUrl;

    }

    @Override
    public final void setShareEnabled(boolean shareEnabled) {
        // A cancel event is sent only when share is being disabled while a detection is pending.
        // Enabling it, as the timer does on success, skips the event.
        if (!shareEnabled && this.detectingUrl != null) {
            AnalyticsTracker.getInstance();
            String url = this.detectingUrl;
            Logger trackerLog = AnalyticsTracker.LOG;
            trackerLog.debug("detectSpecialUrlCancel. ");
            if (!TextUtils.isEmpty(url)) {
                String urlKey = AnalyticsTracker.getSpecialUrlKey(url);
                if (urlKey != null) {
                    trackerLog.debug("detectSpecialUrlCancel. send event.");
                    Analytics analytics = Analytics.getInstance();
                    String eventName = "detect_cancel_v2_".concat(urlKey);
                    HashMap params = y8_2.a("web_url", url);
                    params.put("host", FormatUtils.getHost2(url));
                    analytics.sendEvent(eventName, params);
                }
            }
        }
        // Whatever the flag, any timer is stopped and detectingUrl cleared. With no timer, only
        // the field is reset.
        if (this.urlDetectTimer != null) {
            LOG.debug("Timer has been cancel");
            this.urlDetectTimer.cancel();
            this.urlDetectTimer = null;
        }
        this.detectingUrl = null;
    }

    @Subscribe
    public void onVideoUrlUpdatedEvent(VideoPreDownloadController.PreloadState event) {
        AppContext.post(new UrlUpdatedRunnable(3, this, event));
    }

    @Subscribe
    public void onVideoResultRemovedEvent(VideoPreDownloadController.UrlEvent event) {
        AppContext.post(new WebBrowserDispatchRunnable(0, this, event));
    }

    @Subscribe
    public void onVideoDetectedEvent(VideoPreDownloadController.PreloadOptions event) {
        AppContext.post(new xj_2(2, this, event));
    }

    /**
     * Saves the page as a bookmark on a background task. Once done, it asks the presenter's view,
     * reached through the weak reference, to show its empty state.
     */
    public static final class SaveThumbnailTask extends BackgroundAsyncTask {
        public WeakPresenterRef callback;
        public final BookmarkController tabDatabase;
        public final String host;
        public final String pageUrl;
        public final Bitmap thumbnail;

        public SaveThumbnailTask(Context context, String host, String pageUrl, Bitmap thumbnail) {
            this.tabDatabase = BookmarkController.getInstance(context);
            this.host = host;
            this.pageUrl = pageUrl;
            this.thumbnail = thumbnail;
        }

        @Override
        public final Object runInBackground(Object[] params) {
            Bookmark bookmarkRecord = new Bookmark();
            bookmarkRecord.name = this.host;
            Bitmap thumbnail = this.thumbnail;
            byte[] pngBytes;
            // A null thumbnail stores the bookmark with no image bytes.
            if (thumbnail != null) {
                int defaultValue = ImageSizeUtils.DEFAULT_VALUE;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the output.
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                pngBytes = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    // If closing the stream fails, the copied bytes are discarded and the bookmark
                    // is saved without an image.
                    e.printStackTrace();
                    pngBytes = null;
                }
            } else {
                pngBytes = null;
            }
            bookmarkRecord.url = this.pageUrl;
            // Creation time and last visit time share one timestamp, in milliseconds since the
            // epoch.
            bookmarkRecord.lastVisitTimeUtc = bookmarkRecord.createTimeUtc = System.currentTimeMillis();
            bookmarkRecord.type = 1;
            this.tabDatabase.addBookmark(bookmarkRecord, pngBytes);
            return null;
        }

        @Override
        public final void onPostRun(Object result) {
            WeakPresenterRef callback = this.callback;
            // Without a callback or an attached view, nothing is shown.
            if (callback != null) {
                BasePresenter presenter = (WebBrowserPresenter) callback.target;
                DetailView view = (DetailView) presenter.view;
                if (view != null) {
                    view.showDetailEmpty();
                }
            }
        }

    }
}
