/*
 * Runs one of three jobs picked by kind, casting arg1 and arg2 as that job needs. Kind 0, for the
 * browser's menu host, may force desktop mode on a matched login URL and then sends a login-page
 * analytics event. Kind 1 finds the download task named by a DownloadInfo in the controller's task
 * map and reports to the downloader callback an error code mapped from its status. Any other kind
 * hands both arguments to the ad feature provider.
 */
package app.browser;

import android.text.TextUtils;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;

import analytics.Analytics;
import app.controller.AppSettings;
import app.controller.DesktopModeTip;
import transfer.DownloadInfo;
import app.download.task2.DownloadTask;
import app.download3.DownloadCallback;
import app.download3.DownloadController;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import tracking.AnalyticsTracker;
import downloader.DownloaderCallbackImpl;

/** Runnable shared by several callers; {@code kind} selects the work done. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebBrowserFragment2.MenuHostCallback menuHostCallback = (WebBrowserFragment2.MenuHostCallback) arg1;
                String str = (String) arg2;
                WebBrowserFragment2 fragment = menuHostCallback.fragment;
                // Skipped once the fragment is detached or its WebView is null, since each step
                // below reads the current page.
                if (!fragment.isDetached() && fragment.webView != null) {
                    // Only a case-insensitive match of arg2 to this literal runs the desktop-mode
                    // check. The analytics step below runs for any arg2.
                    if ("facebook".equalsIgnoreCase(str)) {
                        DesktopModeTip detector = fragment.backForwardHelper;
                        BrowserTab.PageClient tab = detector.tab;
                        WebBrowserFragment2 tabFragment = tab.outer;
                        String pageUrl = tab.getUrl();
                        boolean desktopMode = tabFragment.desktopMode;
                        Logger detectorLog = DesktopModeTip.logger;
                        detectorLog.debug("<<>> onFacebook Login detect");
                        // && binds tighter than ||, so the /login exclusion applies only to the
                        // www prefix. The mobile root, with or without a trailing slash, and the
                        // login_via path always match.
                        if (pageUrl != null && (pageUrl.equals("https://m.facebook.com")
                                || pageUrl.equals("https://m.facebook.com/")
                                || pageUrl.startsWith("https://m.facebook.com/ig/login_via/")
                                || pageUrl.startsWith("https://www.facebook.com")
                                && !pageUrl.startsWith("https://www.facebook.com/login"))) {
                            detectorLog.debug("Is facebook login page, force to desktop page");
                            // The flag is set on every match. setDesktopMode is called only when
                            // the tab is not already in desktop mode, so it is not applied twice.
                            detector.forceDesktopMode = true;
                            if (!desktopMode) {
                                tabFragment.setDesktopMode(tabFragment.webView, true, false);
                            }
                        }
                    }
                    AnalyticsTracker loginPageTracker = AnalyticsTracker.getInstance();
                    String currentUrl = fragment.getCurrentUrl();
                    // A null or empty URL sends no event.
                    if (!TextUtils.isEmpty(currentUrl)) {
                        int loginPageType = androidx.datastore.preferences.protobuf.w_2.a(com.apm.insight.runtime.q_2.d(currentUrl));
                        // Type 0 sends the first event and type 1 the second. Any other type sends
                        // nothing.
                        if (loginPageType != 0) {
                            if (loginPageType == 1) {
                                Analytics.getInstance().sendEvent("visit_ins_login_page", null);
                            }
                        } else {
                            Analytics.getInstance().sendEvent("visit_fb_login_page", null);
                        }
                    }
                }
                break;
            case 1:
                DownloadCallback downloadCallback = (DownloadCallback) arg1;
                DownloadInfo downloadInfo = (DownloadInfo) arg2;
                DownloadController downloadController = downloadCallback.controller;
                // Needs a registered callback and a non-empty taskId. Long.valueOf then parses the
                // id, and a non-numeric id throws NumberFormatException here.
                if (!(downloadController.callback == null || TextUtils.isEmpty(downloadInfo.taskId))) {
                    Long valueOf = Long.valueOf(downloadInfo.taskId);
                    DownloadTask downloadTask = downloadController.taskMap.get(valueOf);
                    // An id that is not in the task map reports nothing.
                    if (downloadTask != null) {
                        AppContext appContext = AppContextHolder.appContext;
                        Logger logger = AppSettings.logger;
                        DownloaderCallbackImpl downloaderCallbackImpl = downloadController.callback;
                        long j = downloadTask.id;
                        int i = downloadInfo.status;
                        // Maps the status to the reported code. Status 1 or 5000 gives 1. Status
                        // 6, 10, 5001 or 5002 gives 2. Anything else gives 3. For example, status
                        // 10 reports 2.
                        int i2 = 1;
                        if (i != 1) {
                            if (!(i == 6 || i == 10)) {
                                switch (i) {
                                    case 5000:
                                        break;
                                    case 5001:
                                    case 5002:
                                        i2 = 2;
                                        break;
                                    default:
                                        i2 = 3;
                                        break;
                                }
                            } else {
                                i2 = 2;
                            }
                        }
                        // Reports with the id stored in the task taken from the map, not with the
                        // parsed string.
                        downloaderCallbackImpl.onError(i2, j);
                    }
                }
                break;
            default:
                MRAIDNativeFeatureProvider.b((MRAIDNativeFeatureProvider) arg1, (String) arg2);
                break;
        }
    }
}
