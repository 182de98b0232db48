/*
 * Detects downloadable media in WebViews. attach registers three script bridges whose callbacks
 * post video, image, login and error reports toward a DetectorListener, while onUrlLoading,
 * onUrlLoaded and detectM3u8ByContentType feed in page events. Candidate m3u8 URLs are found by
 * name, by per-site rules from a cached global config, or by handing other requests to DetectTask
 * on a three-thread pool. Each URL is reported once per foreground page and is either injected
 * into that WebView's script at once or held until its ready flag is set. A nested loader runs
 * script-requested URLs one at a time through the listener.
 */
package app.media3;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.callback.RunnableCallback;

import app.config.AppConfig;

import app.controller.AppSettings;
import app.controller.BackgroundTaskRunnable;

import app.dispatch.ClipboardRunnable;
import app.dispatch.DispatchRunnable;
import app.dispatch.MultiArgRunnable;

import app.download.task.DeferredActionRunnable;
import app.module.AppContextHolder;
import app.download.task.MultiActionRunnable;


import app.media2.LogHelper;

import app.media2.LogUtil;

import app.detect.GuideItem;
import app.detect.ImageListResult;

import app.module.AppContext;
import app.module.AppExecutors;
import app.module.InstallSourceTracker;
import app.module.Logger;

import app.prefs.PreferenceStore;

import detector.GlobalConfigStore;

import app.config.RemoteConfig;

import app.text.StringFormat;

import text.PathJoiner;

import app.util2.FormatUtils;

import app.video.MultiTask;

import com.adjust.sdk.o0_2;
import com.adjust.sdk.q0_2;
import com.adjust.sdk.r0_2;
import com.adjust.sdk.t0_2;

import com.applovin.impl.mediation.c0_2;
import com.applovin.impl.mediation.d0_2;
import com.applovin.impl.mediation.w_2;

import com.applovin.impl.sdk.z1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaDetector {

    public static final Logger logger = new Logger("ThMediaDownloader");
    public static GlobalConfigStore configStore;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_AUDIO = 3;
    public static final int MODE_IMAGE = 4;
    public static final int MODE_WEBVIEW = 5;
    public final DetectorListener listener;
    public final ConfigParser configParser;
    /**
     * Three threads for DetectTask probes of requests whose media type is not known from their
     * URL.
     */
    public final ExecutorService bgExecutor;
    /**
     * Two threads for requests that page script asks the client to make.
     */
    public final ExecutorService requestExecutor;
    /**
     * Filled lazily from the stored global config by matchM3u8Pattern. It stays null while no
     * config is stored or it fails to parse, so later calls retry the read.
     */
    public Map globalPatterns;

    public boolean initialized = false;
    public String parentUrl;
    public String parentTitle;
    public String parentReferer;
    /**
     * Whether the foreground page script can take m3u8 URLs now. While it is false, URLs wait in
     * pendingUrls, and both are reset together under that list's lock.
     */
    public boolean webM3u8Ready = false;
    /**
     * The same readiness flag for the background WebView, paired with pendingUrlsBg.
     */
    public boolean clientM3u8Ready = false;
    public final CopyOnWriteArrayList<String> pendingUrls = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList<String> pendingUrlsBg = new CopyOnWriteArrayList();
    /**
     * URLs already reported by onM3u8Detected. It is cleared only on foreground navigation, so a
     * background reload does not report the same URL again.
     */
    public final HashSet detectedUrls = new HashSet();
    public final BgWebView bgWebView = new BgWebView();
    /**
     * StringBuffer's synchronized appends let bridge threads and the main thread add to it
     * together. It is written only in debug mode and replaced on each foreground navigation.
     */
    public StringBuffer debugLog = new StringBuffer();

    public MediaDetector(DetectorListener dl) {
        this.listener = dl;
        configStore = new GlobalConfigStore();
        configParser = new ConfigParser();
        bgExecutor = Executors.newFixedThreadPool(3);
        requestExecutor = Executors.newFixedThreadPool(2);
    }

    /**
     * Rewrites every console.log in the script text so its output reaches MediaJs.log, which
     * attach binds as ThMediaJs. For example, "console.log(x)" becomes "ThMediaJs.log(x)", which
     * only works in WebViews passed to attach.
     */
    public static String replaceConsoleLog(String script){
        String js = script.replace("console.log",  "ThMediaJs.log");
        if (AppConfig.debug) {
            LogUtil.logConcat("js: ", js, logger);
        }
        return js;
    }

    /**
     * Runs script-requested loads one at a time: current is the entry being loaded and urlQueue
     * holds the rest, and the queue is cleared on foreground navigation. onUrlLoaded counts down
     * loadLatch when the background WebView finishes.
     */
    public final class BgWebView {
        
        public final LinkedBlockingQueue<UrlHeaders> urlQueue;
        public UrlHeaders current;
        public CountDownLatch loadLatch;

        public BgWebView() {
            this.urlQueue = new LinkedBlockingQueue();
        }

        /**
         * While nothing is current, the URL loads at once. Otherwise it waits in the queue in
         * arrival order.
         */
        public void addUrlToLoad(String url, String headers) {
            LogUtil.logConcat("BgWebView. Add url to be loaded in bg webview. Url: ", url, logger);
            if (this.current == null) {
                this.current = new UrlHeaders(url, headers);
                loadInBackground();
            } else {
                this.urlQueue.offer(new UrlHeaders(url, headers));
            }
        }

        public void loadInBackground() {
            if (this.current == null) return;
            logger.info(PathJoiner.join(new StringBuilder("BgWebView. Load in bg webview. Url: ").append(this.current.url).append(", headers: "), this.current.headers));
            HashMap headerMap = null;
            if (!TextUtils.isEmpty(this.current.headers)) {
                try {
                    HashMap parsedHeaders = new HashMap();
                    JSONObject headerJson = new JSONObject(this.current.headers);
                    Iterator keys = headerJson.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        parsedHeaders.put(key, headerJson.optString(key));
                    }
                    headerMap = parsedHeaders;
                } catch (JSONException e) {
                    logger.error(null, e);
                }
            }
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append("loadUrlInBackgroundWebView, url:").append(this.current.url).append(", headers: ").append(this.current.headers).append("\n");
            }
            // The listener does the actual load. The work executor then gets a
            // DeferredActionRunnable for this loader.
            MediaDetector.this.listener.loadUrl(this.current.url, headerMap);
            AppExecutors.workExecutor.execute(new DeferredActionRunnable(this, 1));
        }
    }

    public static final class UrlHeaders {
        public final String url;
        public final String headers;

        public UrlHeaders(String url, String headers) {
            this.url = url;
            this.headers = headers;
        }
    }

    /**
     * Returns the script URL field of the stored global config, or null when nothing is stored or
     * it does not parse.
     */
    public static String readGlobalConfigField() {
        ConfigParser.GlobalConfig globalConfig;
        String config = GlobalConfigStore.prefs.getString(AppContext.application, "global_config", null);
        if (!TextUtils.isEmpty(config) && (globalConfig = ConfigParser.parse(config)) != null) {
            return globalConfig.jsUrl;
        }
        return null;
    }

    /**
     * Reads the per-domain script config stored under "js_config_" plus the domain (for example
     * js_config_example.com) and returns its version_tag. A stored object without that key gives
     * "", and no entry or bad JSON gives null.
     */
    public static String getJsVersionTag(String str) {
        Logger logger = new Logger("ThMediaDownloadJsFetcher");
        String domain = FormatUtils.getDomain(str);
        new ConfigParser();
        String key = "js_config_" + domain;
        String config = GlobalConfigStore.prefs.getString(AppContext.application, key, null);
        if (config != null) {
            try {
                return new JSONObject(config).optString("version_tag");
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }
        return null;
    }

    /**
     * Sends the URLs as one JSON array of {"m3u8_url": url} objects, posted together with the
     * WebView as a w_2 runnable. An empty list or a null WebView sends nothing.
     */
    public static void injectM3u8Urls(WebView webView, List m3u8Urls) {
        if (m3u8Urls.size() != 0) {
            if (webView != null) {
                JSONArray urlsArray = new JSONArray();
                Iterator i = m3u8Urls.iterator();
                while (i.hasNext()) {
                    String url = (String) i.next();
                    JSONObject urlObj = new JSONObject();
                    try {
                        urlObj.put("m3u8_url", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    urlsArray.put(urlObj);
                }
                String urlsJson = urlsArray.toString();
                AppContext.post(new w_2(3, webView, urlsJson));
                if (AppConfig.debug) {
                    logger.info("injectM3u8UrlJs, m3u8 url count: " + m3u8Urls.size());
                    return;
                }
                return;
            }
        }
        if (AppConfig.debug) {
            logger.info("injectM3u8UrlJs:empty url return");
        }
    }

    public void detectM3u8ByContentType(WebView webView, String info) {
        String requestUrl = info;
        if (!TextUtils.isEmpty(info)) {
            // A URL containing m3u8 in any letter case, or one that a site rule matches, is
            // reported directly. Anything else is probed unless excluded below.
            if ((requestUrl == null || !requestUrl.toLowerCase().contains("m3u8")) && !matchM3u8Pattern(webView, requestUrl)) {
                logger.info("detectM3u8UrlByContentType, url: " + requestUrl);
                // Requests whose URL hints at an image host or thumbnail are never probed.
                if (requestUrl.contains("img.") || requestUrl.contains("thumb")) {
                    logger.info("url contains img or thumb, exclude. url: ".concat(requestUrl));
                } else {
                    String userAgentString = webView.getSettings().getUserAgentString();
                    StringBuilder stringBuilder = new StringBuilder();
                    String url = webView.getUrl();
                    String group = null;
                    if (url != null) {
                        Matcher matcher = Pattern.compile("(^https?://[^/]+)[/]?.*$").matcher(url);
                        if (matcher.matches()) {
                            group = matcher.group(1);
                        }
                    }
                    String baseUrl = PathJoiner.join(stringBuilder, group, "/");
                    // The extension may sit anywhere in the URL, so ".../a.js?v=2" and even
                    // "...?f=x.png" count as static files and are not probed.
                    if (!Pattern.compile("^.*\\.(css|js|json|png|jpg|jpeg|gif|webp|ico|svg|woff|woff2|ttf|otf).*$").matcher(requestUrl).matches()) {
                        this.bgExecutor.execute(new DetectTask(this, webView, requestUrl, userAgentString, baseUrl));
                    }
                }
            } else {
                onM3u8Detected(webView, requestUrl);
            }
        }
    }

    // Checks the page url and the request against the m3u8 rules of the cached global config.
    private boolean matchM3u8Pattern(WebView webView, String s) {
        // Rules are looked up first under the page URL's host and then under its domain. A rule
        // fires only if its url pattern matches the whole page URL and its content pattern the
        // whole request string.
        String url = webView.getUrl();
        Map patterns;
        if (globalPatterns == null) {
            String config = GlobalConfigStore.prefs.getString(AppContext.application, "global_config", null);
            if (TextUtils.isEmpty(config)) {
                patterns = null;
            } else {
                logger.info("Global config:" + config);
                ConfigParser.GlobalConfig globalConfig = ConfigParser.parse(config);
                if (globalConfig != null) {
                    globalPatterns = globalConfig.globalPatterns;
                }
                patterns = globalPatterns;
            }
        } else {
            patterns = globalPatterns;
        }
        if (patterns == null) {
            return false;
        }
        String domain = FormatUtils.getDomain(url);
        if (domain == null) {
            return false;
        }
        String[] arr = {FormatUtils.getHost2(url), domain};
        for (int i = 0; i < 2; i++) {
            List<ConfigParser.PatternRule> list = (List<ConfigParser.PatternRule>) patterns.get(arr[i]);
            if (list == null) {
                continue;
            }
            for (ConfigParser.PatternRule rule : list) {
                try {
                    if (Pattern.compile(rule.urlPattern).matcher(url).matches() &&
                            Pattern.compile(rule.contentPattern).matcher(s).matches()) {
                        logger.info("Fine m3u8 pattern");
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    logger.error(null, e);
                }
            }
        }
        return false;
    }

    /**
     * Drops repeats via detectedUrls. A new URL is injected right away if that WebView's script is
     * ready, otherwise it is kept in that WebView's pending list.
     */
    public void onM3u8Detected(WebView webView, String m3u8Url) {
        if (this.detectedUrls.contains(m3u8Url)) {
            return;
        }
        this.detectedUrls.add(m3u8Url);
        LogUtil.logConcat("onM3U8Detected: ", m3u8Url, logger);
        if (this.listener.isBgWebView(webView)) {
            // Holding the list's lock makes the flag check and the add one step relative to
            // onUrlLoading, which clears both under the same lock.
            synchronized (this.pendingUrlsBg) {
                if (this.clientM3u8Ready) {
                    injectM3u8Urls(webView, Collections.singletonList(m3u8Url));
                } else {
                    this.pendingUrlsBg.add(m3u8Url);
                }
            }
        } else {
            synchronized (this.pendingUrls) {
                if (this.webM3u8Ready) {
                    injectM3u8Urls(webView, Collections.singletonList(m3u8Url));
                } else {
                    this.pendingUrls.add(m3u8Url);
                }
            }
        }
    }

    /**
     * A foreground navigation drops everything tied to the old page: pending and seen URLs, its
     * ready flag, queued background loads and the debug log. Every call, background loads
     * included, resets the background pending list and ready flag.
     */
    public void onUrlLoading(WebView webView, String url) {
        LogUtil.logConcat("onUrlLoading: ", url, logger);
        if (!this.listener.isBgWebView(webView)) {
            synchronized (this.pendingUrls) {
                this.pendingUrls.clear();
                this.detectedUrls.clear();
                this.webM3u8Ready = false;
            }
            this.bgWebView.urlQueue.clear();
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                this.debugLog = new StringBuffer();
                this.debugLog.append("referer url: ").append(url);
            }
        }
        synchronized (this.pendingUrlsBg) {
            this.pendingUrlsBg.clear();
            this.clientM3u8Ready = false;
        }
    }

    public void onUrlLoaded(WebView webView, String url) {
        LogUtil.logConcat("onUrlLoaded: ", url, logger);
        if (webView == null) return;
        if (url == null) return;
        // Both WebView kinds get a z1_2 job on the IO executor carrying the detector, URL and
        // WebView.
        AppExecutors.ioExecutor.execute(new z1_2(this, url, webView, 2));
        if (this.listener.isBgWebView(webView)) {
            BgWebView bgWebView = this.bgWebView;
            logger.info("BgWebView. Bg webview loaded");
            // Releases any thread waiting on the background load. The latch is null when none was
            // set.
            if (bgWebView.loadLatch != null) {
                bgWebView.loadLatch.countDown();
            }
        } else {
            // Foreground pages record their load time. A single shared Timer, created on first
            // use, then runs RecordTimerTask every second.
            VideoRecorder.startTimeMap.put(url, SystemClock.elapsedRealtime());
            if (VideoRecorder.timer == null) {
                (VideoRecorder.timer = new Timer()).schedule(new RecordTimerTask(), 0L, 1000L);
            }
        }
        // The bundled guide page is reported as a ready-made item with one 480p mp4 source,
        // skipping script detection, and its URL is recorded.
        if (url.equalsIgnoreCase("file:///android_asset/guide/index.html")) {
            GuideItem guideItem = new GuideItem();
            guideItem.url = "file:///android_asset/guide/index.html";
            guideItem.title = "How to download by XDownloader";
            guideItem.poster = "file:///android_asset/guide/assets/poster.jpg";
            guideItem.duration = "01:00";
            GuideItem.GuideSource guideSource = new GuideItem.GuideSource();
            guideSource.url = "file:///android_asset/guide/assets/guide.mov";
            guideSource.audioOnly = false;
            guideSource.format = "mp4";
            guideSource.height = 480;
            guideItem.sources = new ArrayList();
            guideItem.sources.add(guideSource);
            if (!TextUtils.isEmpty(guideItem.url)) {
                VideoRecorder.addRecordedUrl(guideItem.url);
            }
            logger.info("Sample asset url recorded.");
            this.listener.onVideoUrlFetched(guideItem);
        }
    }

    /**
     * Keeps the cached common script and skips the fetch only when no forced request is flagged,
     * the remote interval limit is positive, a cached script exists, and the last request lies
     * less than the limit ago. For example, a limit of 3600000 ms with a request 600000 ms ago
     * returns, while a future request time (negative diff) fetches.
     */
    public void fetchCommonJs() {
        long fetchInterval = RemoteConfig.getInstance().getLong(0L, "vd", "JsConfigRequestIntervalLimit");
        AppContextHolder context = AppContext.application;
        PreferenceStore store = GlobalConfigStore.prefs;
        String json = store.getString(context, "common_js", null);
        if (!store.getBoolean(AppContext.application, "force_request_js", false) && fetchInterval > 0 && !TextUtils.isEmpty(json)) {
            long time = store.getLong(AppContext.application, "common_js_request_time", 0L);
            if (time > 0) {
                long diff = System.currentTimeMillis() - time;
                if (diff > 0 && diff < fetchInterval) {
                    MediaDetector.logger.info("In the request interval limit. Return the cache common JS");
                    return;
                }
            }
        }
        // Otherwise the fetch runs as a BackgroundTaskRunnable on the script executor.
        AppExecutors.jsExecutor.execute(new BackgroundTaskRunnable(this, 1));
    }

    /**
     * Binds three bridges under the names page scripts call. Android exposes such objects to pages
     * loaded after this call, so it must come before the WebView loads. tag becomes each bridge's
     * log label and getWebViewType's answer.
     */
    public void attach(WebView webView, int tag) {
        webView.addJavascriptInterface(new VideoListJs(webView, tag), "ThVideoDownloadJs");
        webView.addJavascriptInterface(new ImageListJs(tag), "ThImageDownloadJs");
        webView.addJavascriptInterface(new MediaJs(webView, tag), "ThMediaJs");
    }

    public final class VideoListJs {

        public final WebView webView;
        public final String logTag;
        // The owning detector, reached by the runnables that parse what the script reports.
        public final MediaDetector detector = MediaDetector.this;

        public VideoListJs(WebView webView, int webViewIndex) {
            this.webView = webView;
            this.logTag = StringFormat.format(webViewIndex, "WebView");
        }

        @JavascriptInterface
        public void onVideoListFetched(String json) {
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append("onVideoListFetched: ").append(json).append("\n");
            }
            logger.info(this.logTag + " onVideoListFetched: " + json);
            try {
                JSONObject obj = new JSONObject(json);
                String webUrl = obj.optString("web_url");
                if (!TextUtils.isEmpty(webUrl)) {
                    int index = webUrl.indexOf("#");
                    if (index > 0) {
                        webUrl = webUrl.substring(0, index);
                    }
                    AppContext.post(new d0_2(this, webUrl, obj, 1));
                }
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }

        @JavascriptInterface
        public void onVideoListFailedToFetch(String url, String error) {
            logger.error(PathJoiner.join(new StringBuilder(), this.logTag, " Failed to get video list. Error: ", error), null);
            if (!TextUtils.isEmpty(url)) {
                VideoRecorder.addRecordedUrl(url);
            }
        }

        /**
         * Returns a constant true, telling the page script that m3u8 handling is available.
         */
        @JavascriptInterface
        public boolean doesSupportM3U8() {
            return true;
        }

        @JavascriptInterface
        public boolean doesSupportAudioSplitM3U8() {
            return true;
        }



        @JavascriptInterface
        public void log(String message) {
            logger.info(message);
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append(message).append("\n");
            }
        }

    }

    public final class ImageListJs {

        public final String logTag;
        public final MediaDetector detector = MediaDetector.this;

        public ImageListJs(int type) {
            this.logTag = StringFormat.format(type, "WebView");
        }

        @JavascriptInterface
        public void log(String message) {
            logger.info(message);
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append(message).append("\n");
            }
        }

        @JavascriptInterface
        public void onImageListFetched(String imageList) {
            logger.info(this.logTag + " Image List: " + imageList);
            try {
                ImageListResult result = new ImageListResult();
                JSONObject json = new JSONObject(imageList);
                result.webUrl = json.optString("web_url");
                result.title = json.optString("name");
                result.imageUrls = new ArrayList();
                JSONArray imageArray = json.optJSONArray("image_url_list");
                if (imageArray != null) {
                    for (int i = 0; i < imageArray.length(); i++) {
                        String imageUrl = (String) imageArray.get(i);
                        if (AppConfig.debug) {
                            logger.info(this.logTag + " detect image url: " + imageUrl);
                        }
                        result.imageUrls.add(imageUrl);
                    }
                }
                AppContext.post(new c0_2(3, this, result));
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }

        @JavascriptInterface
        public void onImageListFailedToFetch(String url, String error) {
            logger.error(PathJoiner.join(new StringBuilder(), this.logTag, " Failed to get video list. Error: ", error), null);
            if (!TextUtils.isEmpty(url)) {
                VideoRecorder.addRecordedUrl(url);
            }
            if (listener != null) {
                listener.onFailed();
            }
        }

        @JavascriptInterface
        public void onMediaListFinished() {
            if (listener != null) {
                listener.onFinished();
            }
            logger.info(this.logTag + " Check url finish");
        }
    }

    public final class MediaJs {
        public final WebView webView;
        public final String logTag;
        public final int webViewType;
        // The owning detector, reached by the runnables that handle what the script reports.
        public final MediaDetector detector = MediaDetector.this;

        public MediaJs(WebView webView, int type) {
            this.webView = webView;
            this.logTag = StringFormat.format(type, "WebView");
            this.webViewType = type;
        }

        @JavascriptInterface
        public String getInstallTime() {
            return String.valueOf(AppSettings.getFirstOpenTime(AppContext.application));
        }

        @JavascriptInterface
        public void onLoginSuccess() {
            AppContext.post(new DispatchRunnable(this, 4));
        }

        @JavascriptInterface
        public String getProductCode() {
            return "sdownloader";
        }

        @JavascriptInterface
        public String getVersionCode() {
            return String.valueOf(10318);
        }

        @JavascriptInterface
        public String getInstallSource() {
            return InstallSourceTracker.InstallSourceReader.getInstallSource(AppContext.application);
        }

        @JavascriptInterface
        public void loadUrlInBackgroundWebView(String url) {
            logger.info(logTag + " loadUrlInBackgroundWebView: " + url);
            AppContext.post(new q0_2(1, this, url));
        }

        @JavascriptInterface
        public void loadUrlInBackgroundWebViewWithHeaders(String url, String headers) {
            StringBuilder builder = new StringBuilder();
            PathJoiner.join(builder, this.logTag, " loadUrlInBackgroundWebViewWithHeaders: ", url, " ,header: ");
            logger.info(builder.append(headers).toString());
            AppContext.post(new BgUrlTask(this, url, headers));
        }

        @JavascriptInterface
        public void onMediaDetected(String mediaUrl) {
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append("onMediaDetected: ").append(mediaUrl).append("\n");
            }
            logger.info(this.logTag + " onMediaDetected: " + mediaUrl);
            AppContext.post(new MultiArgRunnable(4, this, mediaUrl));
        }

        @JavascriptInterface
        public String getClientClipboardContent() {
            logger.info(this.logTag + " getClientClipboardContent.");
            if (listener != null) {
                // A page gets only a copied link of its own site; its url is read on the main thread.
                FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
                AppContext.runOnUiThread(pageUrl);
                String content = listener.getClipboardContent();
                try {
                    String site = FormatUtils.getRegistrableDomain(pageUrl.get(1, TimeUnit.SECONDS));
                    if (site != null && site.equals(FormatUtils.getRegistrableDomain(content))) {
                        return content;
                    }
                } catch (Exception e) {
                    logger.error(null, e);
                }
            }
            return "";
        }

        @JavascriptInterface
        public void copyToClipBoard(String text) {
            AppContext.post(new ClipboardRunnable(3, this, text));
        }

        @JavascriptInterface
        public void clearClientClipboardContent() {
            logger.info(this.logTag + " clearClientClipboardContent. ");
            AppContext.post(new RunnableCallback(this, 3));
        }

        @JavascriptInterface
        public void requestUrlInClient(String url) {
            LogUtil.logConcat("RequestJsonStr: ", url, logger);
            requestExecutor.execute(new MultiTask(1, this, url));
        }

        @JavascriptInterface
        public void showLoadingV1() {
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append("showLoading").append("\n");
            }
            AppContext.post(new com.adjust.sdk.s0_2(this, 4));
        }

        @JavascriptInterface
        public boolean dismissLoadingV1() {
            if (AppSettings.isDebugEnabled(AppContext.application)) {
                debugLog.append("dismissLoading").append("\n");
            }
            final LoadFlag loadFlag = new LoadFlag();
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            AppContext.post(new t0_2(this, loadFlag, countDownLatch, 2));
            try {
                // The latch's countDown happens-before await returns, so the flag written on the
                // other thread is visible here.
                if (countDownLatch.await(1, TimeUnit.SECONDS)) {
                    boolean dismissed = loadFlag.dismissed;
                    logger.info("countDownLatch.await: " + dismissed);
                    return dismissed;
                }
                logger.info("countDownLatch.await: true");
                return true;
            } catch (InterruptedException e) {
                logger.error(null, e);
                return true;
            }
        }

        @JavascriptInterface
        public void startDetect(String url) {
            AppContext.post(new MultiActionRunnable(2, this, url));
        }

        @JavascriptInterface
        public void onEvent(String name, String params) {
            AppContext.post(new r0_2(4, this, name));
        }

        @JavascriptInterface
        public void log(String info) {
            logger.info(info);
            AppContext.post(new o0_2(3, this, info));
        }

        @JavascriptInterface
        public void onLoginDetected(String platform) {
            logger.info(this.logTag + " onLoginDetected, type: " + platform);
            if (platform != null) {
                if (platform.equalsIgnoreCase("instagram")) {
                    platform = "Instagram";
                }
                if (platform.equalsIgnoreCase("facebook")) {
                    platform = "Facebook";
                }
            }
            if (listener != null) {
                listener.onLoginDetected(platform);
            }
        }

        @JavascriptInterface
        public void onError(String msg) {
            AppContext.post(new JsErrorNotifier(this, msg));
        }

        @JavascriptInterface
        public int getWebViewType() {
            StringBuilder builder = new StringBuilder("getWebViewType: ");
            int type = this.webViewType;
            LogHelper.appendAndLog(builder, type, logger);
            return type;
        }

        @JavascriptInterface
        public void onSearchParentLink(String url) {
            String parent = parentUrl;
            if (listener != null) {
                listener.onSearchParent(parent, url, parentTitle, parentReferer);
            }
        }
    }

    /**
     * Result holder for dismissLoadingV1, written by the posted runnable and read after the latch.
     */
    public static final class LoadFlag {
        public boolean dismissed;
    }

}
