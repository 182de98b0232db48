/*
 * A bottom sheet with two WebViews that load a page and detect media on it. initialize relies on
 * the webView and secondWebView fields that createContentView sets. It builds a MediaDetector that
 * reports through webBridge, attaches both views, gets the image and video pre-download
 * controllers, and registers on the EventBus. startDetectUrl loads a page in the main view. Each
 * finished load goes through onUrlLoaded, which records the page's referrer. Detector callbacks
 * then queue the images and videos found under that referrer and report to DownloadCallback, and
 * getMediaResult counts what was collected for the current referrer.
 */
package com.drasavik.main.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import app.browser.DismissClickListener;
import app.download.ImagePreDownloadController;
import app.download.VideoPreDownloadController;
import app.download.task2.FileSegment;
import app.download.task2.DownloadTask;
import app.download.task2.TaskInfo;
import app.download3.DownloadEngine;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.module.AppContext;
import app.module.Logger;

import com.applovin.impl.mediation.s_2;
import com.applovin.impl.sdk.nativeAd.q_2;

import app.config.AppConfig;

import app.detect.ActionItem;
import app.detect.GuideItem;
import app.detect.ImageListResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import jobs.JobRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import model.MediaResult;

import social.media.downloader.video.picture.saver.R;

import app.dispatch2.ActionTask;

import webview.dialog.BaseBottomSheetView;
import webview.dialog.WebViewClientBase;

public class DownloadBottomSheetView extends BaseBottomSheetView {
    public static final Logger LOG = Logger.create(DownloadBottomSheetView.class);

    public DownloadCallback callback;
    public WebView webView;
    /**
     * The background loader: pages the detector asks for through webBridge.loadUrl open here, and
     * isBgWebView returns true only for this view.
     */
    public WebView secondWebView;
    public EditText urlEditText;
    /**
     * Starts false. While false, dispatchTouchEvent passes no touches to the sheet or its
     * WebViews.
     */
    public boolean canTouch;
    /**
     * Set by startDetectUrl and passed back in onRequestCompleted and onJsonReceived, so the owner
     * can match results to the request that started them.
     */
    public int currentRequestId;
    public MediaDetector webViewHelper;
    /**
     * Cleared at every page start and filled from the main WebView's URL when a load finishes.
     * getReferrerUrl prefers it over the live URL.
     */
    public String pendingReferrerUrl;
    /**
     * Keys are URL strings from finished loads, and values are SystemClock.elapsedRealtime
     * milliseconds, which onUrlLoaded compares to skip repeats.
     */
    public final HashMap urlLoadTimes = new HashMap<>();   // 记录每个URL的最新加载时间

    public ImagePreDownloadController imagePreDownloadController;
    public VideoPreDownloadController videoDownloadController;

    public DownloadBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps slash, backslash and NUL for underscores so a page title can be used in a file name.
     * For example, a/b\c becomes a_b_c. A null title returns null, and string concatenation later
     * turns that into the text null.
     */
    private static String toFileName(String title) {
        if (title == null) {
            return null;
        }
        return title.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    private String getReferrerUrlFromWebView() {
        if (webView == null) {
            return null;
        }

        String referrerUrl = webView.getUrl();
        if (referrerUrl == null) {
            return null;
        }
        // Drops the fragment, so page#top becomes page. The test start > 0 keeps a URL that begins
        // with # whole.
        int start = referrerUrl.indexOf("#");
        if (start > 0) {
            referrerUrl = referrerUrl.substring(0, start);
        }
        return referrerUrl;
    }

    /**
     * Inflates without attaching and returns the view for the base class to place. It also stores
     * both WebViews and the URL box, which the later setup needs.
     */
    @Override
    public final View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_download_login_bottom_sheet, this, false);
        webView = view.findViewById(R.id.web_view);
        secondWebView = view.findViewById(R.id.web_view_2);

        ImageButton js = view.findViewById(R.id.js_btn);
        urlEditText = view.findViewById(R.id.tv_url);
        view.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(this, 2));
        js.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 3));
        return view;
    }

    /**
     * Owner-facing results. onTooManyRedirects comes from a redirect-loop error, onJsonReceived
     * from onLoginDetected, and onResourceReceived from onMediaFetched. onImagesFetched fires only
     * when an image batch queues nothing new, while onFetchFinished follows every video batch.
     */
    public interface DownloadCallback {
        void onFetchFinished();

        void onFetchError(long code, String message);

        void onTooManyRedirects(String loadedUrl);

        void onJsonReceived(int requestId, String json);

        void onResourceReceived(ActionItem item);

        void onRequestCompleted(int requestId);

        void onImagesFetched();

        void onDismiss();
    }

    public final void initialize(FragmentActivity activity) {
        // A null activity returns before any setup, which leaves webViewHelper and both
        // controllers null.
        if (activity == null) {
            return;
        }

        // The main view is attached in multi mode and the second in webview mode, to match
        // isBgWebView, which treats only secondWebView as the background view.
        webViewHelper = new MediaDetector(webBridge);
        webViewHelper.attach(webView, MediaDetector.MODE_MULTI);
        webViewHelper.attach(secondWebView, MediaDetector.MODE_WEBVIEW);
        webViewHelper.fetchCommonJs();
        webViewHelper.initialized = true;

        imagePreDownloadController = ImagePreDownloadController.getInstance(activity);
        videoDownloadController = VideoPreDownloadController.getInstance();

        // 注册下载控制器通知事件
        EventBus.getDefault().register(this);

        // Both views get the same settings and the same client logic; the client's callbacks
        // branch on which view fired them.
        configureWebView(webView, activity);
        configureWebView(secondWebView, activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView webView, Activity activity) {
        activity.registerForContextMenu(webView);

        WebSettings webSettings = webView.getSettings();

        // Lets a page served over https load http subresources instead of blocking them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webSettings.setDomStorageEnabled(true);

        // set media play do not request user gesture
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        String userAgent = webSettings.getUserAgentString();
        // Removing the '; wv' token from the default agent makes requests report the regular
        // browser form instead of an embedded WebView. The edited string is also shared through
        // AppConfig.userAgent.
        userAgent = userAgent.replace("; wv", "");
        webSettings.setUserAgentString(userAgent);
        AppConfig.userAgent = userAgent;

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClientBase() {

            // Every subresource URL the page loads goes to the detector, which checks whether it
            // is an m3u8 stream by its content type.
            @Override
            public void onLoadResource(WebView view, String url) {
                LOG.debug("onLoadResource, url: " + url);
                webViewHelper.detectM3u8ByContentType(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LOG.debug("onPageFinished, url: " + url + ", view.url: " + view.getUrl());
                // Finished loads of both views go through onUrlLoaded, which drops a repeat of the
                // same URL within one second.
                onUrlLoaded(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LOG.debug("==> onPageStarted, url:" + url);
                super.onPageStarted(view, url, favicon);
                // Only the main view's navigation updates the URL box; loads in the background
                // view stay hidden from it.
                if (view == DownloadBottomSheetView.this.webView && url != null) {
                    urlEditText.setText(url);
                }
                if (webViewHelper != null) {
                    webViewHelper.onUrlLoading(view, url);
                }
                // Clearing the stored referrer makes getReferrerUrl fall back to the live URL
                // until the new page finishes.
                pendingReferrerUrl = null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LOG.error("onReceivedError, errorCode: " + errorCode + ", description: " + description
                        + ", url: " + failingUrl, null);
                // -9 is WebViewClient.ERROR_REDIRECT_LOOP. The description must also name
                // ERR_TOO_MANY_REDIRECTS before the owner is told, and it receives the view's
                // current URL.
                if (errorCode == -9 && description != null && description.contains("ERR_TOO_MANY_REDIRECTS")) {
                    if (getContext() != null) {
                        callback.onTooManyRedirects(view.getUrl());
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LOG.debug("onReceivedSslError");
                // Any certificate error cancels the load instead of going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("fb://") || url.startsWith("snssdk"))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Created with the instance, so it is ready when initialize passes it to the detector.
     */
    public final DetectorListener webBridge = new DetectorListener() {


        @Override
        public boolean isBgWebView(WebView webView) {
            return webView != null && webView == secondWebView;
        }


        @Override
        public void onDeleteMediaFinished() {
            LOG.debug("js delete media finish");
        }

        @Override
        public void onRequestFinished() {
            if (callback != null) {
                callback.onRequestCompleted(currentRequestId);
            }
        }

        @Override
        public void loadUrl(String url, HashMap headerMap) {
            // Pages the detector asks for open in the background view, with the extra request
            // headers when a map is given.
            if (secondWebView == null) return;
            if (headerMap != null) {
                secondWebView.loadUrl(url, headerMap);
            } else {
                secondWebView.loadUrl(url);
            }
        }

        @Override
        public void onImageUrlFetched(ImageListResult imageList) {
            LOG.debug("onImageUrlFetched: ImageList size = " + imageList.imageUrls.size());
            if (imagePreDownloadController == null) {
                LOG.debug("mImagePreDownloadController is null");
                return;
            }
            // Flips to false as soon as any new image URL is queued. If a batch of three URLs
            // turns out to be all known or skipped, it stays true and onImagesFetched fires.
            boolean hasNoImageAdded = true;

            for (Object item : imageList.imageUrls) {
                String url = (String) item;
                String title = imageList.title;
                // An empty title from the detector falls back to the main view's page title,
                // separately for each URL.
                if (TextUtils.isEmpty(title)) {
                    title = webView.getTitle();
                }
                String referrerUrl = getReferrerUrl();
                LOG.debug("Start to downloadImage. Url: " + url + ", referer url: " + referrerUrl + ", title: " + title);

                Logger controllerLog = ImagePreDownloadController.logger;
                // Empty URLs and inline data: URLs are never queued.
                if (!TextUtils.isEmpty(url) && !url.startsWith("data:")) {
                    // Queue the image for pre-download, grouped by referrer url
                    ConcurrentHashMap<String, FileSegment> groupInfos = imagePreDownloadController.groupInfos;
                    ConcurrentHashMap<String, ConcurrentHashMap<String, TaskInfo>> downloadsByGroup =
                            imagePreDownloadController.downloadsByGroup;
                    // Images are grouped by referrer, and each group maps image URL to TaskInfo. A
                    // URL already in its group is skipped, so the same image on the same page is
                    // queued once.
                    if (!downloadsByGroup.containsKey(referrerUrl)) {
                        downloadsByGroup.put(referrerUrl, new ConcurrentHashMap<>());
                    }
                    ConcurrentHashMap<String, TaskInfo> groupDownloads = downloadsByGroup.get(referrerUrl);
                    if (groupDownloads != null && !groupDownloads.containsKey(url)) {
                        groupDownloads.put(url, new TaskInfo(url, referrerUrl));
                        if (!groupInfos.containsKey(referrerUrl)) {
                            groupInfos.put(referrerUrl, new FileSegment(referrerUrl));
                        }
                        FileSegment groupInfo = groupInfos.get(referrerUrl);
                        if (groupInfo != null) {
                            // length counts the images queued for the group, and the controller is
                            // notified of each increase with the group's filePath.
                            groupInfo.length++;
                            imagePreDownloadController.notifyNotDownloadedCount(groupInfo.filePath);
                            controllerLog.debug("addToBeDownloadedImageUrl, notDownloadedCount++, notDownloadedCount = "
                                    + groupInfo.length);
                        }

                        DownloadEngine.DownloadRequest request = new DownloadEngine.DownloadRequest();
                        request.url = url;
                        request.referrerUrl = referrerUrl;
                        request.mediaType = DownloadEngine.MediaType.Image;
                        // The name is the cleaned title, an underscore, the current milliseconds
                        // and a random number from 10 to 98, since nextInt(89) gives 0 to 88. So
                        // a/b gives a_b_ followed by the millis digits and then, say, 57.
                        request.path = toFileName(title) + "_" + System.currentTimeMillis() + (new Random().nextInt(89) + 10);
                        controllerLog.debug("image path: " + request.path);
                        if (!TextUtils.isEmpty("image/*")) {
                            request.mimeType = "image/*";
                        }

                        DownloadEngine downloadEngine = imagePreDownloadController.downloadEngine;
                        Logger engineLog = DownloadEngine.LOG;
                        ExecutorService executor = downloadEngine.executor;
                        // A shut-down executor fails the request with the shutdown code, and an
                        // empty referrer fails it with the empty-referrer code. Otherwise the
                        // engine records the referrer as current and submits a DownloadTask; if
                        // the submit throws, the request fails with the submit code.
                        if (executor.isShutdown()) {
                            downloadEngine.onDownloadFailed(request, DownloadEngine.ERROR_EXECUTOR_SHUTDOWN);
                        } else if (TextUtils.isEmpty(request.referrerUrl)) {
                            if (AppConfig.debug) {
                                engineLog.warn("ReferrerUrl is empty. Do not download. Url: " + request.url, null);
                            }
                            downloadEngine.onDownloadFailed(request, DownloadEngine.ERROR_EMPTY_REFERRER);
                        } else {
                            if (!request.referrerUrl.equals(downloadEngine.currentReferrerUrl)) {
                                downloadEngine.currentReferrerUrl = request.referrerUrl;
                            }
                            try {
                                executor.submit(downloadEngine.new DownloadTask(request));
                            } catch (Exception e) {
                                engineLog.error("submit downloadAsync failed", e);
                                downloadEngine.onDownloadFailed(request, DownloadEngine.ERROR_SUBMIT_FAILED);
                            }
                        }
                        // Set once the URL is new to its group, even if the engine then failed the
                        // request.
                        hasNoImageAdded = false;
                    }
                } else if (AppConfig.debug) {
                    controllerLog.debug("Skip pre download image: " + url);
                }
            }

            if (hasNoImageAdded && callback != null) {
                callback.onImagesFetched();
            }

        }

        @Override
        public void loadJs(String content, String callbackId) {
            // Escapes backslash-quote pairs, backticks and ${ so the content survives inside a
            // JavaScript template literal. For example, a`b becomes a\`b before the text and
            // callbackId go to getResponseFromClient in the main view.
            content = content.replace("\\\"", "\\\\\"").replace("`", "\\`").replace("${", "\\${");
            String js = "javascript:getResponseFromClient(`" + content + "`,`" + callbackId + "`)";
            if (webView != null) {
                webView.loadUrl(js);
            }
        }

        @Override
        public void onLoginDetected(String json) {
            if (callback != null) {
                callback.onJsonReceived(currentRequestId, json);
            }
        }

        @Override
        public void onError(String errorJson) {
            LOG.debug("errorJson: " + errorJson);
            // A missing key gives 0 for the code and an empty message. Invalid JSON is only
            // logged, so the owner gets no error call.
            if (webView != null && callback != null) {
                try {
                    JSONObject errorObj = new JSONObject(errorJson);
                    String webUrl = errorObj.optString("web_url");
                    long errorCode = errorObj.optLong("error_code");    // long
                    String exceptionMessage = errorObj.optString("error_message");

                    callback.onFetchError(errorCode, exceptionMessage);

                } catch (JSONException e) {
                    LOG.error("parse json error: " + e, null);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVideoUrlFetched(GuideItem result) {
            LOG.debug("onVideoUrlFetched: videoList size = " + result.sources.size());

            long currentTime = System.currentTimeMillis();
            HashMap<String, GuideItem.StreamInfo> streamIdToStreamInfoMap = result.streams;
            // Each source with a URL becomes a DownloadTask that carries the page's title,
            // thumbnail and duration, and it is handed to the video controller's executor. Sources
            // without a URL are skipped.
            for (Object source : result.sources) {
                GuideItem.GuideSource guideSource = (GuideItem.GuideSource) source;
                String videoUrl = guideSource.url;
                if (videoUrl != null && videoDownloadController != null) {
                    // A detected video travels as a DownloadTask until it is chosen for download; its
                    // page (sourceKey) groups it with the other videos found there.
                    DownloadTask resourceInfo = new DownloadTask();
                    resourceInfo.url = videoUrl;

                    resourceInfo.size = guideSource.fileSize;

                    resourceInfo.quality = guideSource.quality;
                    resourceInfo.mimeType = guideSource.mimeType;
                    resourceInfo.webUrl = result.webUrl;
                    resourceInfo.sourceKey = result.pageUrl;
                    resourceInfo.webTitle = result.title;
                    resourceInfo.defaultName = result.title;
                    resourceInfo.thumbnailUrl = result.thumbnailUrl;
                    resourceInfo.duration = result.duration;
                    String streamId = guideSource.streamId;
                    // When the source names a stream whose entry has a URL, that URL becomes the
                    // task's audioUrl, which pairs a separate audio track with the video.
                    if (!TextUtils.isEmpty(streamId) && streamIdToStreamInfoMap.containsKey(streamId)) {
                        GuideItem.StreamInfo streamInfo = streamIdToStreamInfoMap.get(streamId);
                        if (streamInfo != null && !TextUtils.isEmpty(streamInfo.url)) {
                            resourceInfo.audioUrl = streamInfo.url;
                        }
                    }
                    VideoPreDownloadController controller = videoDownloadController;
                    controller.executor.execute(new ActionTask(2, controller, resourceInfo));
                    LOG.debug("onVideoUrlFetched: add success");
                }
            }
            // Called after every batch, even one that added nothing.
            if (callback != null) {
                callback.onFetchFinished();
            }

        }

        @Override
        public void onMediaFetched(ActionItem item) {
            if (callback != null) {
                callback.onResourceReceived(item);
            }
        }
    };

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // When enabled, touches go on to the children but this method returns true whatever they
        // did, so the sheet takes every touch. When disabled, nothing is dispatched and false
        // passes the touch on.
        if (canTouch) {
            super.dispatchTouchEvent(ev);
            return canTouch;
        }
        return false;
    }


    public final void onUrlLoaded(WebView webView, String url) {
        LOG.debug("onUrlLoaded url==>" + url);

        // Handle the same url at most once per second
        Long lastTime = (Long) urlLoadTimes.get(url);
        // Example: a URL that finishes at 5000 ms and again at 5600 ms is skipped the second time,
        // while a finish at 6100 ms is handled. The time is recorded before the about:blank check,
        // so blank pages are timed too.
        if (lastTime != null && SystemClock.elapsedRealtime() - lastTime < 1000L) {
            LOG.debug("Already trigger onUrlLoaded for url " + url);
            return;
        }

        urlLoadTimes.put(url, SystemClock.elapsedRealtime());

        if ("about:blank".equals(url)) {
            return;
        }

        // The referrer always comes from the main view's URL, even when the background view
        // finished. Only the main view switches the image controller to that referrer. The delayed
        // job posts on the Handler of the calling thread's looper one second later.
        pendingReferrerUrl = getReferrerUrlFromWebView();
        if (pendingReferrerUrl != null) {
            if (imagePreDownloadController != null
                    && webView == this.webView) {
                imagePreDownloadController.switchDownload(pendingReferrerUrl);
            }

            new Handler().postDelayed(new JobRunnable(1, this, webView), 1000);
        }
    }

    /**
     * A null URL is ignored, and the previous request id stays. A URL the main view already shows
     * is reloaded, so detection runs again under the new id.
     */
    public final void startDetectUrl(int requestId, String url) {
        if (url == null) {
            return;
        }
        currentRequestId = requestId;
        LOG.debug("startDetectUrl ==> EditText url == " + url);
        if (url.equals(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * A null referrer returns a fresh MediaResult as it is. Otherwise the image count comes from
     * the group's offset field, not the length that onImageUrlFetched increments, and the video
     * count comes from the controller's distinct tasks for that referrer. The thumbnail loop only
     * logs the first thumbnail it finds.
     */
    public MediaResult getMediaResult() {
        MediaResult mediaResult = new MediaResult();
        String referrerUrl = getReferrerUrl();
        if (referrerUrl == null) {
            return mediaResult;
        }
        FileSegment imageGroupInfo = imagePreDownloadController.groupInfos.get(referrerUrl);
        int imageCount = imageGroupInfo != null ? imageGroupInfo.offset : 0;

        LOG.debug("ImageCount = " + imageCount);
        if (imageCount > 0) {
            mediaResult.imageCount = imageCount;
            ConcurrentHashMap<String, TaskInfo> imageUrlInfoMap = imagePreDownloadController.downloadsByGroup.get(referrerUrl);
            for (Map.Entry<String, TaskInfo> entry : imageUrlInfoMap.entrySet()) {
                TaskInfo info = entry.getValue();
                if (info != null) {
                    String thumbUrl = info.thumbnail;
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        LOG.debug("ImageThumbUrl = " + thumbUrl);
                        break;
                    }
                }
            }

        }
        mediaResult.videoCount = videoDownloadController.countDistinctTasks(referrerUrl);
        return mediaResult;
    }

    /**
     * Prefers the referrer stored when the last page finished, and otherwise reads the main view's
     * live URL without its fragment.
     */
    public String getReferrerUrl() {
        if (pendingReferrerUrl != null) {
            return pendingReferrerUrl;
        }
        return getReferrerUrlFromWebView();
    }

    @Subscribe
    public void onValidFileDownloadedEvent(ImagePreDownloadController.DownloadKey imageDownloadGroupState) {
        AppContext.post(new q_2(1, this, imageDownloadGroupState));
    }

    @Subscribe
    public void onVideoUrlUpdatedEvent(VideoPreDownloadController.PreloadState videoDownloadGroupState) {
        AppContext.post(new s_2(1, this, videoDownloadGroupState));
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

}
