/*
 * Runs one of three jobs chosen by taskType, casting the shared target to the type that job needs.
 * Type 0 checks a browser page again and shows or dismisses the TikTok/Douyin desktop tip dialog.
 * Type 1 fetches the remote global config, sending the stored version tag so the server can answer
 * 304. It then stores the new config and the common JS script that the config carries inline or by
 * URL. Any other type clamps a subtitle search sheet's height in portrait. Type 1 makes blocking
 * OkHttp calls, so it must not run on the main thread.
 */
package app.controller;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import analytics.Analytics;
import app.browser.WebBrowserFragment2;
import app.prefs.PreferenceStore;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import app.media3.ConfigParser;
import detector.GlobalConfigStore;
import app.media3.MediaDetector;
import app.media2.DispatchingCallback;
import app.media2.LogUtil;
import app.media.SharedInstanceHolder;
import app.util2.ScreenUtils;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The caller must pair taskType with a matching target: 0 needs a TikTokHostChecker, 1 a
 * MediaDetector and anything else a SubtitleSearchResultSheetView. A mismatch throws
 * ClassCastException in run.
 */
public final class BackgroundTaskRunnable implements Runnable {

    public final int taskType;
    public final Object target;

    public BackgroundTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                TikTokHostChecker tikTokHostChecker = (TikTokHostChecker) target;
                Logger logger = TikTokHostChecker.LOG;
                WebBrowserFragment2 host = tikTokHostChecker.host.outer;
                // A detached fragment gets neither the tip nor a dismiss, so the task ends without
                // effect.
                if (!host.isDetached()) {
                    // The page is checked again at run time because it may have changed between
                    // creating and running this task; the result decides between showing and
                    // dismissing.
                    if (tikTokHostChecker.isTikTokPage()) {
                        WebView webView = host.webView;
                        // The URL is logged only when the WebView exists and reports one; the
                        // dialog below is shown either way.
                        if ((webView != null ? webView.getUrl() : null) != null) {
                            StringBuilder sb = new StringBuilder(
                                    "<<>> Show tiktok/douyin desktop tip, url: ");
                            WebView currentWebView = host.webView;
                            DispatchingCallback.appendAndSend(sb, currentWebView != null ? currentWebView.getUrl() : null, logger);
                        }
                        // A new dialog is built each time and shown under the same tag that the
                        // dismiss branch uses, so a later run can remove it.
                        new WebBrowserFragment2.TikTokDesktopAlertDialog().showHelper.showDialog(host,
                                "TikTokDesktopTipDialogTag");
                        return;
                    }
                    // Dismissing by tag removes a tip that an earlier run may have shown for a
                    // page that is no longer TikTok/Douyin.
                    host.presenter.dismissDialog("TikTokDesktopTipDialogTag");
                    logger.debug(
                            "<<>> Should not show tiktok/douyin desktop tip after delay 1s. Possibly the url changed");
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                MediaDetector mediaDetector = (MediaDetector) target;
                AppContextHolder appContextHolder = AppContext.context;
                // The last stored config supplies the versionTag to send. A missing or unparseable
                // stored config leaves lastVersionTag null, and the request then goes out without
                // last_version_tag.
                String savedConfig = GlobalConfigStore.prefs.getString(appContextHolder, "global_config", null);
                String lastVersionTag = null;
                if (!TextUtils.isEmpty(savedConfig)) {
                    mediaDetector.configParser.getClass();
                    ConfigParser.GlobalConfig savedGlobalConfig = ConfigParser.parse(savedConfig);
                    if (savedGlobalConfig != null) {
                        lastVersionTag = savedGlobalConfig.versionTag;
                    }
                }
                mediaDetector.configParser.getClass();
                Logger configLogger = ConfigParser.logger;
                Response response = null;
                ConfigParser.ConfigResult configResult = null;
                try {
                    OkHttpClient client = SharedInstanceHolder.getInstance();
                    AppContextHolder settingsContext = AppContext.context;
                    // The server base comes from the detect_config_server preference. If that is
                    // absent, the default depends on the use_staging_server flag, and the endpoint
                    // path is appended to whichever base wins.
                    Uri.Builder builder = Uri.parse(AppSettings.prefs.getString(settingsContext, "detect_config_server",
                            AppSettings.prefs.getBoolean(settingsContext, "use_staging_server", false) ? "https://api-test.example"
                            : "https://api-cdn.example")
                            .concat("/api/v1/global_config")).buildUpon();
                    if (!TextUtils.isEmpty(lastVersionTag)) {
                        builder.appendQueryParameter("last_version_tag", lastVersionTag);
                    }
                    String url = builder.build().toString();
                    configLogger.debug("request: " + url);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    response = client.newCall(requestBuilder.build()).execute();
                    // A 304 counts as unchanged only when a tag was sent. Without a tag, a 304
                    // falls to isSuccessful, which is false outside 200–299, so it is reported as
                    // a failure.
                    if (TextUtils.isEmpty(lastVersionTag) || response.code() != 304) {
                        if (!response.isSuccessful()) {
                            configLogger.error("isSuccessful is false", null);
                            Analytics analytics = Analytics.getInstance();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("error_code", "isSuccessful is false");
                            analytics.sendEvent("get_js_config_failed_v1", map);
                        } else {
                            ResponseBody body = response.body();
                            if (body == null) {
                                configLogger.error("Response Body is null", null);
                                Analytics analytics = Analytics.getInstance();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("error_code", "Response Body is null");
                                analytics.sendEvent("get_js_config_failed_v1", map);
                            } else {
                                // body.string() reads the whole body. It must parse as JSON with
                                // result equal to success, or the fetch counts as failed; an empty
                                // body throws JSONException and lands in the catch below.
                                String content = body.string();
                                configLogger.debug("Content: " + content);
                                if (!"success".equals(new JSONObject(content).optString("result"))) {
                                    configLogger.error("Fetch global config failed:" + content, null);
                                    Analytics analytics = Analytics.getInstance();
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("error_code", "Fetch global config failed");
                                    analytics.sendEvent("get_js_config_failed_v1", map);
                                } else {
                                    // Only this path sets content, and the 304 path sets
                                    // notModified instead. Every failure path leaves configResult
                                    // null.
                                    configResult = new ConfigParser.ConfigResult();
                                    configResult.content = content;
                                    Analytics.getInstance().sendEvent("get_js_config_success_v1", null);
                                }
                            }
                        }
                    } else {
                        configLogger.debug("Response Code 304. No Change");
                        configResult = new ConfigParser.ConfigResult();
                        configResult.notModified = true;
                    }
                } catch (IOException | JSONException e) {
                    // Network errors and unparseable JSON are reported with the exception text, or
                    // Unknown error if that text is empty.
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("error_code",
                            !TextUtils.isEmpty(e.toString()) ? e.toString() : "Unknown error");
                    analytics.sendEvent("get_js_config_failed_v1", map);
                    configLogger.error(null, e);
                } finally {
                    // The response is closed in finally so the connection is released on every
                    // path, including the early failures above.
                    if (response != null) {
                        response.close();
                    }
                }
                if (configResult == null) {
                    MediaDetector.logger.debug("Failed to get white list. ");
                    return;
                } else if (!TextUtils.isEmpty(configResult.content)) {
                    String content = configResult.content;
                    mediaDetector.configParser.getClass();
                    // The content is parsed a second time into a GlobalConfig. If that fails,
                    // nothing is stored, so the old config and its tag stay in use.
                    ConfigParser.GlobalConfig globalConfig = ConfigParser.parse(content);
                    if (globalConfig == null) {
                        MediaDetector.logger.error("Failed to parse whitelist data. " + content, null);
                        return;
                    }
                    mediaDetector.globalPatterns = null;
                    LogUtil.logWithValue("new globalConfig data fetched.", content, MediaDetector.logger);
                    AppContextHolder appContextHolder2 = AppContext.context;
                    PreferenceStore preferenceStore = GlobalConfigStore.prefs;
                    // The new content is stored before the common JS is fetched, so the next run
                    // sends its versionTag even if that fetch fails.
                    preferenceStore.setString(appContextHolder2, "global_config", content);
                    HashSet hashSet = GlobalConfigStore.cachedEntries;
                    // The shared set is cleared while holding its own monitor, the same lock any
                    // other user of cachedEntries must take.
                    synchronized (hashSet) {
                        hashSet.clear();
                    }
                    // An inline commonJs takes precedence, and commonJsUrl is fetched only when no
                    // inline script is given. With neither, the stored common_js is left as it
                    // was.
                    if (!TextUtils.isEmpty(globalConfig.commonJs)) {
                        preferenceStore.setString(AppContext.context, "common_js", globalConfig.commonJs);
                        preferenceStore.setLong(AppContext.context, "common_js_request_time",
                                System.currentTimeMillis());
                        return;
                    } else if (!TextUtils.isEmpty(globalConfig.commonJsUrl)) {
                        String commonJsUrl = globalConfig.commonJsUrl;
                        Logger fetchLogger = ScreenUtils.logger;
                        fetchLogger.debug("==> fetchContent, url: " + commonJsUrl);
                        OkHttpClient fetchClient = SharedInstanceHolder.getInstance();
                        Request.Builder fetchRequestBuilder = new Request.Builder();
                        fetchRequestBuilder.url(commonJsUrl);
                        Request fetchRequest = fetchRequestBuilder.build();
                        String commonJs = null;
                        // try-with-resources closes the fetch response on every path. A
                        // non-successful response or a null body leaves commonJs null.
                        try (Response fetchResponse = fetchClient.newCall(fetchRequest).execute()) {
                            fetchLogger.debug("fetchContent: ".concat(commonJsUrl));
                            if (!fetchResponse.isSuccessful()) {
                                fetchLogger.error("isSuccessful is false", null);
                            } else {
                                ResponseBody fetchBody = fetchResponse.body();
                                if (fetchBody != null) {
                                    commonJs = fetchBody.string();
                                } else {
                                    fetchLogger.error("Response Body is null", null);
                                }
                            }
                        } catch (IOException e) {
                            // An I/O error discards any partial result, so the stored common_js
                            // stays unchanged.
                            commonJs = null;
                            fetchLogger.error(null, e);
                        }
                        // Only a non-empty script replaces the stored one, so an empty response
                        // never wipes the previous script.
                        if (!TextUtils.isEmpty(commonJs)) {
                            AppContextHolder appContextHolder3 = AppContext.context;
                            PreferenceStore commonJsStore = GlobalConfigStore.prefs;
                            commonJsStore.setString(appContextHolder3, "common_js", commonJs);
                            commonJsStore.setLong(AppContext.context, "common_js_request_time",
                                    System.currentTimeMillis());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (configResult.notModified) {
                    MediaDetector.logger.debug("no change for the white list");
                    return;
                } else {
                    MediaDetector.logger.debug("Fetch global config failed.");
                    return;
                }
            }
            default: {
                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) target;
                // Acts only when a context exists and the orientation is portrait
                // (Configuration.ORIENTATION_PORTRAIT is 1); in landscape the sheet is left as is.
                if (subtitleSearchResultSheetView.getContext() != null && subtitleSearchResultSheetView.getContext().getResources().getConfiguration().orientation == 1) {
                    subtitleSearchResultSheetView.clampPanelHeight();
                    return;
                }
                return;
            }
        }
    }
}
