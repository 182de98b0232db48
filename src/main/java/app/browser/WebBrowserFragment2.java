/*
 * Runs one browser tab: a visible WebView plus a hidden second WebView, each watched by a
 * MediaDetector whose results come back through MenuHostCallback. Found images and videos are
 * queued in the image and video pre-download controllers under the page URL, with the fragment
 * removed, and the floating button shows their counts. Page progress from the chrome client
 * triggers handleUrlLoading once per new URL and handleUrlLoaded at 100 percent. Those two calls
 * reset or refresh the badges, navigation buttons, history record, share presenter, blocked-host
 * state and ad decisions. The volatile isBlockedHostFlag, refreshed from remote-config host lists,
 * gates every detection path. onViewCreated must build the views, WebViews, launchers and detector
 * before the lifecycle and event-bus callbacks that read those fields can run.
 */
package app.browser;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ServiceWorkerController;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.applovin.impl.a9_2;
import com.applovin.impl.f9_2;
import com.applovin.impl.l9_2;
import com.applovin.impl.x9_2;
import com.ironsource.ck_2;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.ThWebView;
import com.welvelix.common.ui.view.TitleBar;

import titlebar.LeftButtonInfo;
import app.graphics.compat.NewTabClickListener;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.service.ClearWebBrowserCacheService;
import com.drasavik.main.ui.activity.DetectActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;
import com.drasavik.main.ui.view.VDWebView;

import app.adblock.AdBlockLoader;
import ads.AdManager;
import app.ads.dialog.ActionClickListener;
import app.ads5.AdPolicyChecker;
import analytics.Analytics;
import app.data.Bookmark;
import app.click.MultiActionClickListener;
import app.click.NavigationClickListener;
import app.click.PushTopicSyncListener;
import app.click.ToolbarClickListener;
import tracking.AnalyticsTracker;
import app.config.AppConfig;
import app.controller.AppSettings;
import app.controller.BookmarkController;
import app.controller.DesktopModeTip;
import app.controller.DownloadPaths;
import app.controller.ProviderEventRegistry;
import app.controller.TikTokHostChecker;
import app.detect.ActionItem;
import app.detect.GuideItem;
import app.detect.ImageListResult;
import app.dispatch2.ActionDispatcher;
import app.dispatch2.ActionTask;
import app.dispatch2.CrashlyticsEventHandler;
import app.dispatch2.MultiEventHandler;
import app.dispatch2.SelectionListener;
import text.StringConcat;
import app.dispatch2.TaggedClickListener;
import app.dispatch2.TaggedListener;
import app.dispatch2.TaggedWebListener;
import app.dispatch2.UpgradeClickHandler;
import app.dispatch2.UrlResultHandler;
import app.download.DatabaseProvider;
import app.download.ImagePreDownloadController;
import app.download.VideoPreDownloadController;
import app.download.task2.FileSegment;
import app.download.task2.TaskInfo;
import app.download.task2.DownloadTask;
import app.download.view.DetailView;
import app.download.view.ShareDialogView;
import app.download3.DownloadEngine;
import app.gesture.GestureHelper;
import app.listener.DialogClickListener;
import app.listener.MixedActionListener;
import app.listener.MultiStepClickListener;
import app.media2.LogHelper;
import logging.Log2;
import app.media2.DispatchingCallback;
import app.media2.LogUtil;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.media3.ParentLinkCallback;
import app.module.AppContext;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenterFragment;
import app.mvp.PresenterHolder;
import app.prefs.PreferenceStore;
import app.presenter.PresenterBinding;
import app.refresh.RefreshRunnable;
import app.remoteconfig.ConfigArray;
import app.config.ConfigObject;
import app.config.RemoteConfig;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.DetectingDialogFragment;
import app.ui.dialog.NavigationTipsDialog;
import app.ui.dialog.OpenUrlConfirmDialogFragment;
import app.ui.widget.BadgeCountUpdater;
import app.ui2.PlayerControlClickListener;
import app.ui3.ViewClickListener;
import app.util2.Cache;
import app.util2.DensityUtil;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import text.StringConcat;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import license.refresh.LicenseManager;
import social.media.downloader.video.picture.saver.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Browser tab fragment. The parent fragment can implement TabHostCallback to receive URL, title,
 * icon and selection events for this tab. Its presenter is bound through the annotation and
 * reached as presenterHolder.getPresenter() for share-related updates.
 */
@PresenterBinding(WebBrowserPresenter.class)
public class WebBrowserFragment2 extends BasePresenterFragment<ShareDialogView> implements DetailView, BrowserHomeFragment.BrowserHost {
    public static final Logger LOG = Logger.create(WebBrowserFragment2.class);
    public View tabCountView;
    public TextView searchTextView;
    public View popupMenuHeader;
    public ImageView refreshButton;
    public ImageView stopButton;
    public ViewGroup adsContainer;
    public String pageTitle;
    public boolean desktopMode;
    public boolean active;
    /**
     * Registrable domains that must load with the fixed user agent in applyForceIosMode. It stays
     * null until the first call, which fills it once from remote config; an empty set means
     * nothing was configured or the config had no list.
     */
    public HashSet forceIosModeHosts;
    /**
     * Timer started by onDetailClose when the page has no detected videos. Each new start cancels
     * the previous one, so only one runs at a time.
     */
    public CountDownTimer countDownTimer;
    public ImagePreDownloadController imagePreDownloadController;
    public VideoPreDownloadController videoPreDownloadController;
    public ActivityResultLauncher<Intent> editUrlLauncher;
    public ActivityResultLauncher<Intent> historyLauncher;
    public ActivityResultLauncher<Intent> fileChooserLauncher;
    public ActivityResultLauncher<Intent> pageLauncher;
    public ActivityResultLauncher<Intent> mainLauncher;
    public MovableFloatingActionButtonLayout floatingButtonLayout;
    public AdManager.AdController adController;
    public AnimatorSet fabAnimation;
    public GestureHelper gestureDetector;
    public RelativeLayout tapToPlayMask;
    /**
     * elapsedRealtime of the last accepted onMediaFetched. Results that arrive less than 500 ms
     * after it are dropped.
     */
    public long lastMediaResultTime;
    /**
     * Tab id read from the "tab_id" argument. It keys the saved back/forward record and the home
     * fragment's "url_id" argument, and it is passed to the parent in TabHostCallback calls.
     */
    public long tabId;
    public View rootView;
    /**
     * Visible page view. onDestroy sets it to null, which is why getCurrentUrl, dismissHomePage,
     * navigateUrl and the chrome client check it before use.
     */
    public VDWebView webView;
    /**
     * Hidden WebView attached to the MediaDetector in audio mode. handleUrlLoading returns it to
     * about:blank on every new page, and MenuHostCallback.loadUrl is the only place here that
     * loads a real URL into it.
     */
    public WebView secondaryWebView;
    public View webBrowserArea;
    public BookmarkController tabsManager;
    public FullscreenChromeClient chromeClient;
    /**
     * Last URL seen by onProgressChanged. A different URL triggers handleUrlLoading once, then
     * this field is updated so later progress events for the same page skip that call.
     */
    public String lastUrl;
    /**
     * File chooser callback kept by onShowFileChooser so the handler on fileChooserLauncher can
     * deliver the picked files back to the page.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public MediaDetector mediaBridge;
    public TitleBar titleBar;
    public HorizontalProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView bookmarkButton;
    public View searchBar;
    public boolean isInitialized = false;
    public boolean isPaused = false;
    /**
     * URL to elapsedRealtime of the last handleUrlLoaded run. A repeat for the same URL within
     * 8000 ms is skipped, and handleUrlLoading removes the entry so a fresh load of that URL is
     * processed again.
     */
    public final HashMap loadedUrlTimes = new HashMap<>();
    /**
     * URL to elapsedRealtime when loading began. navigateUrl reads it to avoid reloading a page
     * that started loading less than 60 s ago.
     */
    public final HashMap loadingUrlTimes = new HashMap<>();
    /**
     * Starts from the "is_guide_mode" argument. It is cleared once a page loads while the current
     * URL differs from the stored guide URL. While set on the guide URL, isAdsForbidden returns
     * true.
     */
    public boolean isGuideMode = false;
    /**
     * Set by MenuHostCallback.onError when the detection error JSON carries error_code 10002. It
     * is never cleared in this class.
     */
    public boolean isBlockedError = false;
    /**
     * Whether the current page's registrable domain is on the blocked list. Every detection
     * callback checks it first. volatile makes a write in updateBlockedState visible to any thread
     * that reads it next.
     */
    public volatile boolean isBlockedHostFlag = false;
    /**
     * Registrable domain of the blocked page while isBlockedHostFlag is true, otherwise null.
     * logSkipDetection uses it when it has no URL.
     */
    public String blockedHost = null;
    /**
     * Set by navigateUrl while the tab is inactive. The next resumeActive skips its own
     * stale-video reload once, then clears the flag.
     */
    public boolean shouldReloadOnResume = false;
    /**
     * Time of the last tap on the WebView. showUrlLoadingInterstitialAd treats a value within 2000
     * ms of now as a recent user action; 0 means none.
     */
    public long lastWebViewClickTime = 0L;
    /**
     * Stamped by navigateUrl, goBack and canGoForwardAndNavigate. showUrlLoadingInterstitialAd
     * also accepts a value within 2000 ms of now as recent navigation.
     */
    public long lastNavigateNewUrlTime = 0L;
    public boolean hasDoneNextAction = false;
    public boolean hasShownAds = false;
    public String lastDownloadUrl = null;
    public final DesktopModeTip backForwardHelper;
    public final TikTokHostChecker browserSettingsHelper;
    public final MenuHostCallback browserCallback;

    /**
     * Builds the three final helpers. DesktopModeTip gets a PageClient bound to this fragment, and
     * TikTokHostChecker reaches the fragment only through the WebBrowserFragmentHolder put in its
     * host field.
     */
    public WebBrowserFragment2() {
        BrowserTab.PageClient urlProvider = new BrowserTab.PageClient(this);
        backForwardHelper = new DesktopModeTip(urlProvider);
        WebBrowserFragmentHolder hostListener = new WebBrowserFragmentHolder(this);
        TikTokHostChecker checker = new TikTokHostChecker();
        checker.host = hostListener;
        browserSettingsHelper = checker;
        browserCallback = new MenuHostCallback();
    }

    /** Lets helpers such as TikTokHostChecker reach this tab's fragment. */
    public static final class WebBrowserFragmentHolder {
        public final WebBrowserFragment2 outer;

        public WebBrowserFragmentHolder(WebBrowserFragment2 outer) {
            this.outer = outer;
        }
    }

    /**
     * DetectorListener handed to the MediaDetector in onViewCreated. Each detection entry point
     * checks isBlockedHostFlag, and usually isBlockedHost on the page URL, before touching
     * downloads or dialogs, and only logs when the host is blocked.
     */
    public final class MenuHostCallback implements DetectorListener {
        public final WebBrowserFragment2 fragment = WebBrowserFragment2.this;
        /**
         * Reset to false each time showLoading opens the detecting dialog. While it is true,
         * dismissLoading leaves the dialog alone and returns false.
         */
        public boolean loadingCanceled = false;

        /**
         * Puts the text on the system clipboard under the label "Label". It does nothing when the
         * fragment has no context.
         */
        @Override
        public final void copyToClipboard(String text) {
            Fragment fragment = WebBrowserFragment2.this;
            if (fragment.getContext() == null) {
                return;
            }
            ((ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Label", text));
        }

        /**
         * Compares by identity, so only the exact secondaryWebView instance counts as the
         * background view; a null view is never background.
         */
        @Override
        public final boolean isBgWebView(WebView view) {
            return view != null && view == secondaryWebView;
        }

        /**
         * Loads into the background view only when it exists and the host is not blocked; the
         * headers are sent only when given. A blocked host is logged. A missing background view on
         * an allowed host is silently ignored.
         */
        @Override
        public final void loadUrl(String url, HashMap headers) {
            if (secondaryWebView != null && !isBlockedHostFlag) {
                if (headers != null) {
                    secondaryWebView.loadUrl(url, headers);
                    return;
                }
                secondaryWebView.loadUrl(url);
                return;
            }
            if (isBlockedHostFlag) {
                logSkipDetection("loadUrlInBackgroundWebView", getCurrentUrl());
            }
        }

        @Override
        public final void onImageUrlFetched(ImageListResult result) {
            // Title rule: a non-empty title from the result is logged, but the live WebView title
            // replaces it whenever webView is not null. The result's title therefore survives only
            // when there is no WebView.
            if (!isBlockedHostFlag && !isBlockedHost(result.webUrl)) {
                if (!TextUtils.isEmpty(result.title)) {
                    pageTitle = result.title;
                    DispatchingCallback.appendAndSend(new StringBuilder("mTitle = "), pageTitle, LOG);
                }
                WebView currentWebView = webView;
                if (currentWebView != null) {
                    pageTitle = currentWebView.getTitle();
                }
                ArrayList imageUrls = result.imageUrls;
                int size = imageUrls.size();
                int i = 0;
                // Walks the list by index. isBlockedHostFlag is checked again for each item, so if
                // the host becomes blocked mid-list the remaining images are not queued.
                while (i < size) {
                    Object item = imageUrls.get(i);
                    i++;
                    String imageUrl = (String) item;
                    if (!isBlockedHostFlag) {
                        WebView pageWebView = webView;
                        String referrerUrl = getCurrentUrl();
                        ImagePreDownloadController controller = imagePreDownloadController;
                        // An image is queued only when the page is not blocked, the controller
                        // exists, there is a page URL to group under, and the image URL is
                        // non-empty and not an inline data: URI.
                        if (!isBlockedHost(pageWebView == null ? null : pageWebView.getUrl()) && controller != null && referrerUrl != null
                                && !TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("data:")) {
                            // Queued for pre-download under the page, as the home tab's detection does; each
                            // fetched image raises the page's badge.
                            ConcurrentHashMap<String, TaskInfo> groupDownloads = controller.downloadsByGroup.computeIfAbsent(referrerUrl, key -> new ConcurrentHashMap<>());
                            // putIfAbsent makes the first sighting of an image on a page the only
                            // one that counts. A second report of the same URL returns the
                            // existing TaskInfo and skips the count and the download.
                            if (groupDownloads.putIfAbsent(imageUrl, new TaskInfo(imageUrl, referrerUrl)) == null) {
                                // Per-page FileSegment, created on first use, whose length counts
                                // the images queued for that page.
                                FileSegment groupInfo = controller.groupInfos.computeIfAbsent(referrerUrl, FileSegment::new);
                                // The increment is synchronized on the page's segment so
                                // concurrent increments on the shared controller do not lose
                                // counts.
                                synchronized (groupInfo) {
                                    groupInfo.length++;
                                }
                                controller.notifyNotDownloadedCount(referrerUrl);
                                DownloadEngine.DownloadRequest request = new DownloadEngine.DownloadRequest();
                                request.url = imageUrl;
                                request.referrerUrl = referrerUrl;
                                request.mediaType = DownloadEngine.MediaType.Image;
                                // Name base: the page title with '/', '\' and NUL replaced by '_',
                                // then '_', the current millis and a random value from 10 to 98
                                // (nextInt(89) gives 0 to 88). For example, title "a/b", millis
                                // 5000 and random 42 give "a_b_500042"; a null title becomes
                                // "null_…".
                                request.path = String.valueOf(pageTitle).replace('/', '_').replace('\\', '_').replace('\0', '_')
                                        + "_" + System.currentTimeMillis() + (new Random().nextInt(89) + 10);
                                request.mimeType = "image/*";
                                DownloadEngine engine = controller.downloadEngine;
                                // A rejected submission is reported through onDownloadFailed with
                                // ERROR_SUBMIT_FAILED, so the failure goes to the engine's failure
                                // path instead of the detector callback.
                                try {
                                    engine.executor.submit(engine.new DownloadTask(request));
                                } catch (Exception e) {
                                    engine.onDownloadFailed(request, DownloadEngine.ERROR_SUBMIT_FAILED);
                                }
                            }
                        }
                    }
                }
                return;
            }
            logSkipDetection("onImageUrlFetched", result.webUrl);
        }

        /**
         * Shows the detecting dialog for the current page, tagged "DetectingDialogFragment", with
         * a source type computed from the URL. It registers a "request_cancel" result listener
         * that gets the start time and that source type. Nothing happens without an activity or a
         * current URL.
         */
        @Override
        public final void showLoading() {
            LOG.debug("showLoading");
            WebBrowserFragment2 fragment = WebBrowserFragment2.this;
            if (fragment.getActivity() != null) {
                loadingCanceled = false;
                long currentTimeMillis = System.currentTimeMillis();
                String url = fragment.getCurrentUrl();
                if (url != null) {
                    int sourceType = com.apm.insight.runtime.q_2.d(url);
                    DetectingDialogFragment.newInstance(sourceType).showSafely(fragment.getActivity(), "DetectingDialogFragment");
                    fragment.getActivity().getSupportFragmentManager()
                            .setFragmentResultListener("request_cancel", fragment.getActivity(),
                                    new DetectingCancelListener(this, currentTimeMillis, sourceType));
                }
            }
        }

        /**
         * For an allowed page, the bottom menu for a long-pressed link is built on the UI thread
         * by ShowMenuBottomSheetRunnable. A blocked page only logs.
         */
        @Override
        public final void showMenuBottomDialog(String title, String linkUrl, String pageUrl, String mimeType) {
            if (!isBlockedHostFlag && !isBlockedHost(pageUrl)) {
                AppContext.runOnUiThread(new ShowMenuBottomSheetRunnable(this, title, linkUrl, pageUrl, mimeType));
                return;
            }
            logSkipDetection("showMenuBottomDialog", pageUrl);
        }

        /**
         * Returns the first URL that FormatUtils.extractUrl finds in the text of the first clip
         * item. It returns null when there is no context, no clip, no items, no text, or no URL in
         * the text, and each case logs its own reason.
         */
        @Override
        public final String getClipboardContent() {
            Fragment fragment = WebBrowserFragment2.this;
            if (fragment.getContext() == null) {
                LOG.debug("clearClipBoardContent.getContext() == null");
                return null;
            }
            ClipData primaryClip = ((ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                CharSequence text = primaryClip.getItemAt(0).getText();
                if (text == null) {
                    LOG.debug("clearClipBoardContent.itemText == null");
                    return null;
                }
                String url = FormatUtils.extractUrl(text.toString());
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
                LOG.debug("clearClipBoardContent. url == null");
                return null;
            }
            LOG.debug("clearClipBoardContent.clipData == null");
            return null;
        }

        /**
         * Returns true only when the tagged DetectingDialogFragment was found and dismissed. It
         * returns false without an activity, after loadingCanceled was set, or when the tag
         * belongs to no such dialog.
         */
        @Override
        public final boolean dismissLoading() {
            LOG.debug("dismissLoading");
            Fragment fragment = WebBrowserFragment2.this;
            if (fragment.getActivity() != null && !loadingCanceled) {
                Fragment dialog = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment");
                if (dialog instanceof DetectingDialogFragment) {
                    ((DetectingDialogFragment) dialog).dismissAllowingStateLoss();
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void loadJs(String response, String requestId) {
            if (isBlockedHostFlag) {
                logSkipDetection("loadJs", getCurrentUrl());
                return;
            }
            // Both arguments go through JSONObject.quote, so quotes and line breaks in the
            // response stay inside a JS string literal. For example, response a"b and id 7 give
            // getResponseFromClient("a\"b","7").
            String script = "getResponseFromClient(" + JSONObject.quote(response) + "," + JSONObject.quote(requestId) + ")";
            WebView backgroundWebView = secondaryWebView;
            // The same call goes to both WebViews, background first, since either may have issued
            // the request. A missing view is skipped.
            if (backgroundWebView != null) {
                backgroundWebView.evaluateJavascript(script, null);
            }
            WebView mainWebView = webView;
            if (mainWebView != null) {
                mainWebView.evaluateJavascript(script, null);
            }
        }

        @Override
        public final void hideKeyboard() {
            Fragment fragment = WebBrowserFragment2.this;
            if (fragment.getContext() == null) {
                return;
            }
            ScreenUtils.hideKeyboard(fragment.requireContext());
        }

        /**
         * Opens DetectActivity for the given URL. Without a context the request is dropped.
         */
        @Override
        public final void startDetect(String url) {
            LOG.debug("startDetect");
            Fragment fragment = WebBrowserFragment2.this;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getContext(), DetectActivity.class);
            intent.putExtra("url", url);
            fragment.startActivity(intent);
        }

        /**
         * Only hops to the UI thread; the posted task carries this callback.
         */
        @Override
        public final void onDetectStateChanged() {
            AppContext.runOnUiThread(new x9_2(this, 4));
        }

        @Override
        public final void onDetectMessage(String message) {
            AppContext.runOnUiThread(new DetectMessageRunnable(0, this, message));
        }

        /**
         * Parses the error JSON. optLong gives 0 when error_code is missing, so only an explicit
         * 10002 sets isBlockedError. It then posts a UI task and closes the detecting dialog.
         * Malformed JSON is logged and the dialog stays open. Nothing runs when webView is null.
         */
        @Override
        public final void onError(String errorJson) {
            LogUtil.logConcat("errorJson: ", errorJson, LOG);
            WebBrowserFragment2 fragment = WebBrowserFragment2.this;
            if (fragment.webView != null) {
                try {
                    if (new JSONObject(errorJson).optLong("error_code") == 10002L) {
                        fragment.isBlockedError = true;
                    }
                    AppContext.runOnUiThread(new com.ironsource.lifecycle.f_2(fragment, 2));
                    Fragment dialog = fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment");
                    if (dialog instanceof DetectingDialogFragment) {
                        ((DetectingDialogFragment) dialog).dismissAllowingStateLoss();
                    }
                } catch (JSONException e) {
                    LOG.error("parse json error", e);
                }
            }
        }

        /**
         * Same gating and title rule as onImageUrlFetched. Each source with a non-null URL becomes
         * a DownloadTask grouped under the page URL and handed to the video controller's executor;
         * sources without a URL are skipped.
         */
        @Override
        public final void onVideoUrlFetched(GuideItem item) {
            if (!isBlockedHostFlag && !isBlockedHost(item.pageUrl)) {
                if (!TextUtils.isEmpty(item.title)) {
                    pageTitle = item.title;
                    DispatchingCallback.appendAndSend(new StringBuilder("mTitle = "), pageTitle, LOG);
                }
                WebView currentWebView = webView;
                if (currentWebView != null) {
                    pageTitle = currentWebView.getTitle();
                }
                HashMap dataMap = item.streams;
                ArrayList sources = item.sources;
                int size = sources.size();
                int i = 0;
                while (i < size) {
                    Object element = sources.get(i);
                    i++;
                    GuideItem.GuideSource source = (GuideItem.GuideSource) element;
                    String sourceUrl = source.url;
                    if (sourceUrl != null && videoPreDownloadController != null) {
                        // A detected video travels as a DownloadTask until it is chosen for
                        // download; its page (sourceKey) groups it with the other videos found
                        // there.
                        DownloadTask info = new DownloadTask();
                        info.url = sourceUrl;
                        info.size = source.fileSize;
                        info.quality = source.quality;
                        info.mimeType = source.mimeType;
                        info.webUrl = item.webUrl;
                        info.sourceKey = item.pageUrl;
                        info.webTitle = item.title;
                        info.defaultName = item.title;
                        info.thumbnailUrl = item.thumbnailUrl;
                        info.duration = item.duration;
                        String key = source.streamId;
                        // The separate audio URL is attached only when the source names a stream
                        // id, the streams map holds it, and that stream has a non-empty URL.
                        if (!TextUtils.isEmpty(key) && dataMap.containsKey(key)) {
                            GuideItem.StreamInfo extra = (GuideItem.StreamInfo) dataMap.get(key);
                            if (extra != null && !TextUtils.isEmpty(extra.url)) {
                                info.audioUrl = extra.url;
                            }
                        }
                        VideoPreDownloadController controller = videoPreDownloadController;
                        controller.executor.execute(new ActionTask(2, controller, info));
                    }
                }
                return;
            }
            logSkipDetection("onVideoUrlFetched", item.pageUrl);
        }

        /**
         * Sends one analytics event chosen from the current URL's source type: 0 and 1 map to
         * their own events, and any other type, or an empty URL, sends nothing.
         */
        @Override
        public final void onDownloadIconClicked() {
            AnalyticsTracker.getInstance();
            String url = getCurrentUrl();
            if (!TextUtils.isEmpty(url)) {
                int sourceType = androidx.datastore.preferences.protobuf.w_2.a(com.apm.insight.runtime.q_2.d(url));
                if (sourceType == 0) {
                    Analytics.getInstance().sendEvent("click_fb_download_icon", null);
                    return;
                }
                if (sourceType == 1) {
                    Analytics.getInstance().sendEvent("click_ins_download_icon", null);
                }
            }
        }

        /**
         * Hands a detection result to DetectActivity through the Cache key
         * "DetectActivity_result", which is written before the activity starts. Calls are
         * throttled to one per 500 ms; for example, after one at 1000 ms a call at 1300 ms is
         * dropped and one at 1600 ms goes through.
         */
        @Override
        public final void onMediaFetched(ActionItem actionItem) {
            LOG.debug("onMediaFetched");
            WebBrowserFragment2 fragment = WebBrowserFragment2.this;
            if (fragment.getContext() != null) {
                long nowMillis = SystemClock.elapsedRealtime();
                if (nowMillis - fragment.lastMediaResultTime >= 500L) {
                    fragment.lastMediaResultTime = nowMillis;
                    Cache.getInstance().put(actionItem, "DetectActivity_result");
                    Intent intent = new Intent(fragment.getContext(), DetectActivity.class);
                    intent.putExtra("url", fragment.getCurrentUrl());
                    fragment.startActivity(intent);
                    // Unlike the other callbacks, a non-empty title from the result wins here, and
                    // the early return skips the WebView-title fallback.
                    if (!TextUtils.isEmpty(actionItem.title)) {
                        fragment.pageTitle = actionItem.title;
                        DispatchingCallback.appendAndSend(new StringBuilder("mTitle = "), fragment.pageTitle, LOG);
                        return;
                    }
                    WebView currentWebView = fragment.webView;
                    if (currentWebView != null) {
                        fragment.pageTitle = currentWebView.getTitle();
                    }
                }
            }
        }
    }

    /**
     * Shows stop while loading and refresh otherwise. It does nothing until buildTitleBarMenu has
     * created both buttons in the popup header.
     */
    public static void setRefreshStopVisible(WebBrowserFragment2 fragment, boolean loading) {
        ImageView refresh = fragment.refreshButton;
        if (refresh != null && fragment.stopButton != null) {
            if (loading) {
                refresh.setVisibility(View.GONE);
                fragment.stopButton.setVisibility(View.VISIBLE);
                return;
            }
            refresh.setVisibility(View.VISIBLE);
            fragment.stopButton.setVisibility(View.GONE);
        }
    }

    /**
     * First stage of a page load, called from onProgressChanged when the URL changes. It records
     * when loading began and forgets the finished mark, so handleUrlLoaded will run again for the
     * same URL. It then resets the per-page UI and state. Detached fragments and a null WebView
     * are ignored.
     */
    public static void handleUrlLoading(WebBrowserFragment2 fragment, String url, boolean delayAd) {
        if (!fragment.isDetached() && fragment.webView != null) {
            Context context = fragment.getContext();
            if (context != null) {
                fragment.loadingUrlTimes.put(url, SystemClock.elapsedRealtime());
                fragment.loadedUrlTimes.remove(url);
                LOG.debug("onUrlLoading, url: ".concat(url));
                String currentUrl = fragment.getCurrentUrl();
                if (currentUrl != null) {
                    // If the video controller reports that results for the page being left need a
                    // reload, they are dropped.
                    if (fragment.videoPreDownloadController.needsReload(currentUrl)) {
                        fragment.videoPreDownloadController.remove(currentUrl);
                    }
                    // The guide URL comes from preferences with a fixed default. Leaving it ends
                    // guide mode, which re-enables ads through isAdsForbidden.
                    String guideUrl = AppSettings.prefs.getString(context, "navigation_download_video_referrer_url",
                            "https://guide.example/guide/");
                    if (guideUrl != null && !guideUrl.equals(currentUrl)) {
                        fragment.isGuideMode = false;
                    }
                }
                fragment.updateNavigationButtons();
                fragment.showDetailEmpty();
                fragment.searchTextView.setText(url);
                fragment.webView.saveHistoryRecord(fragment.tabId);
                // about:blank is the home page, so the image badge and the interstitial step are
                // skipped for it.
                if (!"about:blank".equals(url)) {
                    MovableFloatingActionButtonLayout layout = fragment.floatingButtonLayout;
                    if (layout != null) {
                        layout.setImageCount(0);
                    }
                    // onProgressChanged passes true, so the posted task runs 500 ms later; false
                    // calls showUrlLoadingInterstitialAd at once.
                    if (delayAd) {
                        new Handler().postDelayed(new l9_2(fragment, 6), 500L);
                    } else {
                        fragment.showUrlLoadingInterstitialAd();
                    }
                }
                fragment.presenterHolder.getPresenter().setShareEnabled(false);
                // Sharing is disabled, the background view goes back to about:blank and the banner
                // container is hidden, so nothing from the previous page remains shown while the
                // new one loads.
                fragment.secondaryWebView.loadUrl("about:blank");
                fragment.adsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the user agent by host. The configured host list is read once per fragment. When
     * membership disagrees with whether the current agent equals the fixed string, the agent is
     * switched and the page reloaded. For example, a listed host with the default agent switches
     * and reloads once; the next call matches and does nothing. This is how reload loops are
     * avoided.
     */
    public static void applyForceIosMode(WebBrowserFragment2 fragment, WebView view, String url) {
        String host = FormatUtils.getRegistrableDomain(url);
        if (host != null) {
            if (fragment.forceIosModeHosts == null) {
                HashSet hostSet = new HashSet<>();
                ConfigObject config = RemoteConfig.getInstance().getObject("vd", "ForceIOSModeHostList");
                if (config != null) {
                    ConfigArray hostList = config.getArray("forceIOSModeHostList");
                    if (hostList != null) {
                        for (int i = 0; i < hostList.array.length(); i++) {
                            String item = hostList.getString(i);
                            if (!TextUtils.isEmpty(item)) {
                                hostSet.add(item);
                            }
                        }
                    }
                }
                fragment.forceIosModeHosts = hostSet;
            }
            boolean contains = fragment.forceIosModeHosts.contains(host);
            if (contains != view.getSettings().getUserAgentString()
                    .equals("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1")) {
                if (contains) {
                    view.getSettings()
                            .setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
                } else {
                    view.getSettings().setUserAgentString(AppConfig.getUserAgent());
                }
                view.reload();
            }
        }
    }

    /**
     * Final stage of a page load, called when progress reaches 100. The same URL is handled at
     * most once per 8000 ms. For example, a load mark at 10000 ms skips a call at 15000 ms, but a
     * call at 19000 ms runs again.
     */
    public static void handleUrlLoaded(WebBrowserFragment2 fragment) {
        WebView currentWebView = fragment.webView;
        if (currentWebView == null) {
            return;
        }
        String url = currentWebView.getUrl();
        Long regularUrlTime = (Long) fragment.loadedUrlTimes.get(url);
        if (regularUrlTime != null && SystemClock.elapsedRealtime() - regularUrlTime < 8000L) {
            LogUtil.logConcat("onUrlLoaded, WebBrowser Already trigger onUrlLoaded for url ", url, LOG);
            return;
        }
        Context context = fragment.requireContext();
        // The navigation tips dialog is offered only if it has never been shown, the browser area
        // is visible (not the home page) and the NewGuide remote flag is on. It is not shown while
        // the download select dialog is started or resumed.
        if (!AppSettings.prefs.getBoolean(context, "have_navigation_download_tips_dialog_shown", false)
                && fragment.webBrowserArea.getVisibility() == View.VISIBLE
                && RemoteConfig.getInstance().getBoolean("vd", "NewGuide", false)) {
            Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
            if (dialog == null) {
                fragment.showNavigationDownloadTips();
            } else {
                Lifecycle.State state = dialog.getLifecycle().getCurrentState();
                if (state != Lifecycle.State.RESUMED && state != Lifecycle.State.STARTED) {
                    fragment.showNavigationDownloadTips();
                }
            }
        }
        fragment.updateNavigationButtons();
        LogUtil.logConcat("onUrlLoaded, url: ", url, LOG);
        fragment.loadedUrlTimes.put(url, SystemClock.elapsedRealtime());
        fragment.updateNavigationButtons();
        fragment.webView.saveHistoryRecord(fragment.tabId);
        if (url != null) {
            if (!url.equals("about:blank")) {
                fragment.presenterHolder.getPresenter().showShareText(url.trim(), fragment.webView.getTitle());
                // Detection runs only while the WebView still shows the URL read at the start of
                // this call.
                if (url.equals(fragment.webView.getUrl())) {
                    // On a blocked host the badge is cleared and image and video detection are
                    // skipped. Otherwise the image controller switches to this page's group, the
                    // video count is refreshed, and the detector is told the page finished.
                    if (isBlockedHost(url)) {
                        fragment.updateBlockedState(url);
                        MovableFloatingActionButtonLayout layout = fragment.floatingButtonLayout;
                        if (layout != null) {
                            layout.setImageCount(0);
                        }
                        LOG.debug("onUrlLoaded, blocked host: " + fragment.blockedHost + ", skip image and video detection");
                        AppContext.runOnUiThread(new com.ironsource.lifecycle.f_2(fragment, 2));
                    } else {
                        if (fragment.imagePreDownloadController != null) {
                            String pageUrl = fragment.getCurrentUrl();
                            if (pageUrl != null) {
                                fragment.imagePreDownloadController.switchDownload(pageUrl);
                            }
                        }
                        fragment.onDetailClose();
                        fragment.mediaBridge.onUrlLoaded(fragment.webView, url);
                    }
                }
                if (!fragment.isBlockedHostFlag) {
                    fragment.presenterHolder.getPresenter().showShareTarget(fragment.videoPreDownloadController, fragment.getCurrentUrl());
                }
            }
            // The parent is notified through a task posted 500 ms later. The task is given the
            // WebView, or null for about:blank so the home page is reported without a view.
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof TabHostCallback) {
                VDWebView view = url.equals("about:blank") ? null : fragment.webView;
                new Handler().postDelayed(new com.ironsource.mediationsdk.x_2(fragment, parentFragment, view, 1), 500L);
            }
            // The banner appears only on hosts in the remote list. For those, the page's computed
            // body background colour is read by script and passed to ValueReceiver.
            if (!fragment.shouldShowBottomBannerAd()) {
                fragment.adsContainer.setVisibility(View.GONE);
            } else {
                fragment.webView.evaluateJavascript(
                        "window.getComputedStyle(document.body, null).getPropertyValue('background-color');",
                        new ValueReceiver(fragment));
            }
            if (RemoteConfig.getInstance().getBoolean("vd", "UseWebUrlAsContentUrlEnabled", false)) {
                AdPolicyChecker.updateContentUrl(url);
            }
        }
    }

    /**
     * Queues a direct download for a URL from the page. Nothing happens without a referrer. The
     * referrer's cookies and the WebView user agent are stored with the entry, and the file takes
     * the name given (when null, one from the time).
     */
    public static void downloadMedia(WebBrowserFragment2 browserFragment, String url, String referrer, String mimeType, String fileName) {
        // A null referrer ends the call before anything is stored or shown.
        if (referrer == null) {
            return;
        }
        DownloadEntryData downloadEntry = new DownloadEntryData();
        if (!TextUtils.isEmpty(mimeType)) {
            downloadEntry.thumbnailUrl = mimeType;
        } else {
            downloadEntry.thumbnailUrl = "image/*";
        }
        downloadEntry.url = url;
        downloadEntry.title = fileName;
        downloadEntry.pageUrl = referrer;
        // The referrer's cookies and the WebView's current user agent travel with the entry, so
        // the download can be requested like the page's own requests.
        downloadEntry.extra = CookieManager.getInstance().getCookie(referrer);
        downloadEntry.tag = browserFragment.webView.getSettings().getUserAgentString();
        downloadEntry.status = com.apm.insight.runtime.q_2.f(com.apm.insight.runtime.q_2.d(referrer));
        // The entry is inserted as a one-item list, and a short "downloading" toast confirms it.
        DatabaseProvider.getInstance(browserFragment.getContext()).insertAll(Collections.singletonList(downloadEntry));
        Toast.makeText(browserFragment.getContext(), R.string.downloading, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false for an empty URL or one without a registrable domain. BlockAllHosts makes
     * every parseable URL blocked. Until remote config is ready an empty set is used and nothing
     * is cached, so a later call builds the shared set. Once built,
     * ProviderEventRegistry.singularEvents is reused for the life of the process and matched
     * against the exact domain.
     */
    public static boolean isBlockedHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = FormatUtils.getRegistrableDomain(url);
            if (!TextUtils.isEmpty(host)) {
                if (RemoteConfig.getInstance().getBoolean("vd", "BlockAllHosts", false)) {
                    return true;
                }
                Set hostSet;
                if (!RemoteConfig.getInstance().ready) {
                    hostSet = new HashSet<>();
                } else {
                    if (ProviderEventRegistry.singularEvents == null) {
                        ProviderEventRegistry.singularEvents = new HashSet<>();
                        RemoteConfig remoteConfig = RemoteConfig.getInstance();
                        ConfigArray hostList = remoteConfig.getArray(remoteConfig.getValue("vd", "BlockedHostList"));
                        if (hostList != null) {
                            for (int i = 0; i < hostList.array.length(); i++) {
                                String item = hostList.getString(i);
                                if (!TextUtils.isEmpty(item)) {
                                    ProviderEventRegistry.singularEvents.add(item);
                                }
                            }
                        }
                    }
                    hostSet = ProviderEventRegistry.singularEvents;
                }
                return hostSet.contains(host);
            }
        }
        return false;
    }

    public static boolean isTikTokUrl(String url) {
        return url != null && (url.contains("douyin.com") || url.contains("tiktok.com"));
    }

    /**
     * Makes the tab active once; repeat calls return at once because of the active flag. While
     * visible it resumes both WebViews and drops stale video results for the page, reloading
     * unless navigateUrl already started a load while inactive. It then rebuilds the title bar and
     * clears shouldReloadOnResume.
     */
    public final void resumeActive() {
        LOG.debug("onActive");
        if (active) return;

        active = true;

        if (adController != null) {
            adController.resume();
        }

        if (!isHidden() && secondaryWebView != null) {
            secondaryWebView.onResume();
        }

        if (!isHidden() && webView != null) {
            webView.onResume();
            String currentUrl = getCurrentUrl();
            if (currentUrl != null && videoPreDownloadController.needsReload(currentUrl)) {
                videoPreDownloadController.remove(currentUrl);
                if (!shouldReloadOnResume) {
                    webView.reload();
                }
            }
        }

        onDetailLoaded();
        presenterHolder.getPresenter().onShareCancel();
        if (shouldReloadOnResume) {
            shouldReloadOnResume = false;
        }
    }

    /**
     * Opens the URL editor with the page URL, its title ("" when empty) and whether the home page
     * is showing. The result goes to UrlResultHandler. The window transition is turned off so the
     * editor appears in place.
     */
    public final void openEditUrlPage() {
        if (isDetached()) {
            return;
        }
        Intent intent = new Intent(getContext(), WebBrowserEditUrlActivity.class);
        intent.putExtra("url", webView.getUrl());
        intent.putExtra("title", TextUtils.isEmpty(webView.getTitle()) ? "" : webView.getTitle());
        intent.putExtra("is_from_home", isHomePageShowing());
        editUrlLauncher.launch(intent, null);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Sets both arrow icons and their enabled state from the WebView history. Buttons not yet
     * created by buildTitleBarMenu are skipped.
     */
    public final void updateNavigationButtons() {
        boolean canGoForward = webView.canGoForward();
        boolean canGoBack = webView.canGoBack();
        if (backButton != null) {
            backButton.setImageResource(canGoBack ? R.drawable.ic_vector_backward_enabled : R.drawable.ic_vector_backward_disabled);
            backButton.setEnabled(canGoBack);
        }
        if (forwardButton != null) {
            forwardButton.setImageResource(canGoForward ? R.drawable.ic_vector_forward_enabled : R.drawable.ic_vector_forward_disabled);
            forwardButton.setEnabled(canGoForward);
        }
    }

    /**
     * Shows a filled star when the current URL is saved in the bookmark store and an empty star
     * otherwise; a null URL counts as not saved.
     */
    @Override
    public final void showDetailEmpty() {
        String url = webView.getUrl();
        if ((url != null ? tabsManager.bookmarkStore.findByUrl(url) : null) != null) {
            bookmarkButton.setImageResource(R.drawable.ic_vector_star);
            return;
        }
        bookmarkButton.setImageResource(R.drawable.ic_vector_no_star);
    }

    public final void refreshVideoCount() {
        AppContext.runOnUiThread(new RefreshRunnable(this, 2));
    }

    /**
     * Refreshes the detected-video badge for the current page. A blocked host clears it. Zero
     * videos restarts the auto-dismiss timer. While the tap-to-play mask is visible only a recount
     * is scheduled. Otherwise the badge count is updated, and the pulse runs only when the badge
     * layout was hidden before.
     */
    @Override
    public final void onDetailClose() {
        if (isDetached()) {
            LOG.error("Activity is finishing. Cancel loadVideoDownloadCount", null);
            return;
        }
        if (getContext() != null) {
            if (videoPreDownloadController == null) {
                LOG.error("mVideoPreDownloadController is null. Cancel loadVideoDownloadCount", null);
                return;
            }
            String url = getCurrentUrl();
            if (url != null) {
                updateBlockedState(url);
                if (isBlockedHostFlag) {
                    logSkipDetection("loadDetectedVideosCount", url);
                    AppContext.runOnUiThread(new com.ironsource.lifecycle.f_2(this, 2));
                    return;
                }
                int detectedVideoCount = videoPreDownloadController.countDistinctTasks(url);
                if (detectedVideoCount <= 0) {
                    CountDownTimer timer = countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    countDownTimer = new AutoDismissTimer(this).start();
                    return;
                }
                View mask = tapToPlayMask;
                if (mask != null && mask.getVisibility() == View.VISIBLE) {
                    refreshVideoCount();
                    return;
                }
                AppContext.runOnUiThread(new f9_2(this, 3));
                if (floatingButtonLayout != null) {
                    boolean wasVisible = floatingButtonLayout.detectedVideoLayout.getVisibility() == View.VISIBLE;
                    AppContext.runOnUiThread(new BadgeCountUpdater(floatingButtonLayout, detectedVideoCount));
                    if (!wasVisible) {
                        animateView(floatingButtonLayout.getDetectedVideoFab());
                        animateView(floatingButtonLayout.getDetectedVideosCountTv());
                    }
                }
            }
        }
    }

    /**
     * Applies mobile or desktop settings and stores the mode. For desktop, the first parenthesised
     * part of the default agent becomes "(X11; Linux x86_64)" and "Mobile " is removed, so "A (P;
     * Q) B Mobile C" becomes "A (X11; Linux x86_64) B C". An agent without parentheses makes
     * substring throw, and the default agent is used instead.
     */
    public final void setDesktopMode(WebView webView, boolean desktopMode, boolean shouldReload) {
        WebSettings webSettings = webView.getSettings();
        final Logger localLog = LOG;

        if (desktopMode) {
            String desktopUserAgent;
            try {
                String defaultUserAgent = AppConfig.getUserAgent();
                String modelInfo = defaultUserAgent.substring(defaultUserAgent.indexOf("("), defaultUserAgent.indexOf(")") + 1);
                desktopUserAgent = defaultUserAgent.replace(modelInfo, "(X11; Linux x86_64)").replaceAll("Mobile ", "").replaceAll("mobile ", "");
            } catch (Exception e) {
                localLog.error(null, e);
                desktopUserAgent = AppConfig.getUserAgent();
            }
            localLog.debug("DesktopMode UserAgent: " + desktopUserAgent);
            webSettings.setUserAgentString(desktopUserAgent);
            // In desktop mode wide viewport and overview are enabled only for TikTok URLs; every
            // other page gets neither.
            boolean shouldUseDesktopSettings = isTikTokUrl(webView.getUrl());
            boolean shouldDisableWideViewPort = !shouldUseDesktopSettings;
            webSettings.setUseWideViewPort(shouldUseDesktopSettings);
            webSettings.setLoadWithOverviewMode(shouldUseDesktopSettings);
            int webViewWidth = webView.getWidth() == 0 ? ScreenUtils.getScreenSize(requireContext()).x : webView.getWidth();
            Point screenSize = ScreenUtils.getScreenSize(requireContext());
            LogHelper.appendAndLog(new StringBuilder("Screen Size:").append(screenSize.x).append(","), screenSize.y, localLog);
            // Screens wider than 1300 px start at 160 percent and the rest at 100. Mobile mode
            // passes 0, which leaves the scale to the WebView.
            int initialScale = screenSize.x > 1300 ? 160 : 100;
            localLog.debug(new StringBuilder(StringConcat.concatTwoInts(initialScale, webViewWidth, "setDesktopMode:true, initScale: ", ", width : ",
                    ", shouldDisableWideViewPortForDesktopMode:")).append(shouldDisableWideViewPort).append(", webViewUrl:")
                    .append(webView.getUrl()).toString());
            webView.setInitialScale(initialScale);
        } else {
            localLog.debug("setDesktopMode:false");
            webSettings.setUserAgentString(AppConfig.getUserAgent());
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.setInitialScale(0);
        }
        this.desktopMode = desktopMode;
        // The reload reuses the current URL, so a page that has no URL yet is not reloaded.
        if (shouldReload && webView.getUrl() != null) {
            webView.loadUrl(webView.getUrl());
        }
    }

    /**
     * Rebuilds the whole title bar from scratch. It needs tabCountView and searchBar to exist,
     * which onViewCreated ensures before its first call. Free users get the upgrade button first
     * and three visible buttons; pro users get two. Every item marked showInMore goes to the
     * overflow menu.
     */
    public final void buildTitleBarMenu() {
        TitleBar customTitleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> menuItems = new ArrayList<>();
        int iconId;
        if (!LicenseManager.getInstance().isPro()) {
            View upgradeButton = View.inflate(getContext(), R.layout.title_button_view_pro, null);
            TitleBar.ButtonItem upgradeItem = new TitleBar.ButtonItem(new TitleBar.ButtonText(getString(R.string.upgrade_to_pro)),
                    upgradeButton, new UpgradeClickHandler(this, 1));
            upgradeItem.showInMore = false;
            menuItems.add(upgradeItem);
            iconId = 3;
        } else {
            iconId = 2;
        }
        TitleBar.ButtonItem tabItem = new TitleBar.ButtonItem();
        tabItem.customView = tabCountView;
        tabItem.action = new DownloadTaskCallback(this);
        menuItems.add(tabItem);
        TitleBar.ButtonItem newTabItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_add_new_tab),
                new TitleBar.ButtonText(getString(R.string.open_new_tab)),
                new NewTabClickListener(this, 0)
        );
        newTabItem.showInMore = true;
        newTabItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(newTabItem);
        TitleBar.ButtonItem bookmarkItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_bookmarks),
                new TitleBar.ButtonText(getString(R.string.bookmarks)),
                new CompositeListener(this, 0)
        );
        bookmarkItem.showInMore = true;
        bookmarkItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(bookmarkItem);
        TitleBar.ButtonItem historyItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_history_in_web_browser),
                new TitleBar.ButtonText(getString(R.string.history_record)),
                new MultiEventHandler(this, 1)
        );
        historyItem.showInMore = true;
        historyItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(historyItem);
        // Only one of the two mode items is added, so the menu offers the mode the tab is not in.
        if (desktopMode) {
            TitleBar.ButtonItem mobileModeItem = new TitleBar.ButtonItem(
                    new TitleBar.ButtonIcon(R.drawable.ic_vector_mobile_mode),
                    new TitleBar.ButtonText(getString(R.string.mobile_mode)),
                    new TaggedListener(this, 1)
            );
            mobileModeItem.showInMore = true;
            mobileModeItem.textColorRes = R.color.text_common_color_first;
            menuItems.add(mobileModeItem);
        } else {
            TitleBar.ButtonItem desktopModeItem = new TitleBar.ButtonItem(
                    new TitleBar.ButtonIcon(R.drawable.ic_vector_desktop_mode),
                    new TitleBar.ButtonText(getString(R.string.desktop_mode)),
                    new TaggedClickListener(this, 1)
            );
            desktopModeItem.showInMore = true;
            desktopModeItem.textColorRes = R.color.text_common_color_first;
            menuItems.add(desktopModeItem);
        }
        TitleBar.ButtonItem shareItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_share),
                new TitleBar.ButtonText(getString(R.string.share_link)),
                new TaggedWebListener(this, 1)
        );
        shareItem.showInMore = true;
        shareItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(shareItem);
        TitleBar.ButtonItem settingsItem = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_setting_in_web_browser),
                new TitleBar.ButtonText(getString(R.string.settings)),
                new PushTopicSyncListener(this)
        );
        settingsItem.showInMore = true;
        settingsItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(settingsItem);
        if (AppSettings.isDebugEnabled(getContext())) {
            TitleBar.ButtonItem debugItem = new TitleBar.ButtonItem(
                    new TitleBar.ButtonIcon(R.drawable.ic_vector_edit),
                    new TitleBar.ButtonText("JS Debug"),
                    new MixedActionListener(this, 2)
            );
            debugItem.showInMore = true;
            debugItem.textColorRes = R.color.text_common_color_first;
            menuItems.add(debugItem);
        }
        LeftButtonInfo exitButton = new LeftButtonInfo(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_exit),
                new ClickHandler(this, 1)
        );
        exitButton.width = 55;

        // The popup header and its five buttons are created on the first build only, so later
        // rebuilds keep the same button fields that other methods read.
        if (popupMenuHeader == null) {
            popupMenuHeader = View.inflate(getContext(), R.layout.view_titlebar_popup_menu_header, null);
            backButton = (ImageView) popupMenuHeader.findViewById(R.id.img_back);
            backButton.setOnClickListener(new NavigationClickListener(this, 2));
            forwardButton = (ImageView) popupMenuHeader.findViewById(R.id.img_forward);
            forwardButton.setOnClickListener(new OpenFragmentClickListener(this));
            bookmarkButton = (ImageView) popupMenuHeader.findViewById(R.id.img_bookmark);
            bookmarkButton.setOnClickListener(new MultiActionClickListener(this, 2));
            refreshButton = (ImageView) popupMenuHeader.findViewById(R.id.img_refresh);
            refreshButton.setOnClickListener(new BrowserRefreshClickListener(this));
            stopButton = (ImageView) popupMenuHeader.findViewById(R.id.img_stop);
            stopButton.setOnClickListener(new ToolbarClickListener(this, 1));
        }

        // WRAP_CONTENT width and MATCH_PARENT height, with an 8 dp margin on every side except the
        // left.
        RelativeLayout.LayoutParams searchLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        int searchMarginDp = DensityUtil.dpToPx(8.0f);
        searchLayoutParams.setMargins(0, searchMarginDp, searchMarginDp, searchMarginDp);
        searchBar.setLayoutParams(searchLayoutParams);
        searchBar.setOnClickListener(new BrowserForwardClickListener(this));
        TitleBar.Configure menuBuilder = customTitleBar.getConfigure();
        menuBuilder.reset();
        TitleBar titleBar1 = menuBuilder.titleBar;
        titleBar1.popupHeaderView = popupMenuHeader;
        titleBar1.popupMenuBackground = requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        titleBar1.viewButtons = menuItems;
        titleBar1.leftButtonInfo = exitButton;
        titleBar1.customContentView = searchBar;
        titleBar1.viewBar.showMoreButton = true;
        menuBuilder.setVisibleButtonCount(iconId);
        titleBar1.elevation = 0.0f;
        requireContext().getColor(R.color.title_bar_popup_menu_splitter_color);
        DensityUtil.dpToPx(1);
        menuBuilder.apply();
        titleBar = customTitleBar;
    }

    /**
     * Decides the bottom banner from the registrable domain of the current page. It uses the same
     * lazy, process-wide set pattern as isBlockedHost, built from
     * HostListToShowWebBrowserBottomBannerAd into ProviderEventRegistry.adjustEvents. Before
     * remote config is ready the answer is always false.
     */
    public final boolean shouldShowBottomBannerAd() {
        String registrableDomain = FormatUtils.getRegistrableDomain(webView.getUrl());
        if (registrableDomain == null) {
            return false;
        }
        Set hostSet;
        if (!RemoteConfig.getInstance().ready) {
            hostSet = new HashSet<>();
        } else {
            if (ProviderEventRegistry.adjustEvents == null) {
                ProviderEventRegistry.adjustEvents = new HashSet<>();
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                ConfigArray hostList = remoteConfig.getArray(remoteConfig.getValue("vd", "HostListToShowWebBrowserBottomBannerAd"));
                if (hostList != null) {
                    for (int i = 0; i < hostList.array.length(); i++) {
                        String item = hostList.getString(i);
                        if (!TextUtils.isEmpty(item)) {
                            ProviderEventRegistry.adjustEvents.add(item);
                        }
                    }
                }
            }
            hostSet = ProviderEventRegistry.adjustEvents;
        }
        return hostSet.contains(registrableDomain);
    }

    /**
     * Recounts videos only when the removed result's URL equals the current page URL with its
     * fragment stripped.
     */
    @Override
    public final void showDetailTitle(String url) {
        String location = getCurrentUrl();
        if (location != null && location.equals(url)) {
            LOG.debug("onVideoResultRemoved");
            refreshVideoCount();
        }
    }

    /**
     * Adjusts home-page visibility for the entry ahead before going forward, and stamps the
     * navigation time used by the ad check.
     */
    @Override
    public final void canGoForwardAndNavigate() {
        if (webView.canGoForward()) {
            WebBackForwardList copyBackForwardList = webView.copyBackForwardList();
            WebHistoryItem itemAtIndex = copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex() + 1);
            if (itemAtIndex != null) {
                updateHomePage(itemAtIndex.getUrl());
            }
        }
        lastNavigateNewUrlTime = SystemClock.elapsedRealtime();
        webView.goForward();
    }

    /**
     * Shown only while the fragment is started or resumed. Any earlier instance under the same tag
     * is removed first, and the preference is set so handleUrlLoaded never offers it again.
     */
    public final void showNavigationDownloadTips() {
        NavigationTipsDialog tipsDialog = new NavigationTipsDialog();
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state != Lifecycle.State.RESUMED && state != Lifecycle.State.STARTED) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("NavigationDownloadTipsDialogFragment");
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        showDialog(tipsDialog, "NavigationDownloadTipsDialogFragment");
        Context context = requireContext();
        AppSettings.prefs.putBoolean(context, "have_navigation_download_tips_dialog_shown", true);
    }

    /**
     * about:blank, in any letter case, is the home page. It replaces any existing home fragment
     * with a new one for this tab and hides the browser area, which is hidden even when the
     * fragment is detached. Any other URL removes the home fragment and shows the browser area.
     */
    public final void updateHomePage(String url) {
        final Logger localLog = LOG;
        if ("about:blank".equalsIgnoreCase(url)) {
            Analytics.getInstance().sendEvent("enter_home_page", null);
            String tabIdMsg = "###$ showHomePage, tabId: " + this.tabId;
            localLog.debug(tabIdMsg);
            if (!this.isDetached() && this.webView != null) {
                if (this.isHomePageShowing()) {
                    localLog.error("WebBrowserHomeFragment already show. Dismiss and show again.", null);
                    this.dismissHomePage();
                }
                BrowserHomeFragment homeFragment = new BrowserHomeFragment();
                Bundle args = new Bundle();
                args.putLong("url_id", this.tabId);
                homeFragment.setArguments(args);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fl_home_container, homeFragment, "WebBrowserHomeTabFragment");
                transaction.commitAllowingStateLoss();
            }
            this.webBrowserArea.setVisibility(View.GONE);
            return;
        }
        if (this.isHomePageShowing()) {
            this.dismissHomePage();
        }
        this.webBrowserArea.setVisibility(View.VISIBLE);
    }

    /**
     * An interstitial needs an active tab, a page that allows ads, and a WebView tap or a
     * navigation within the last 2000 ms. For example, a tap 1500 ms ago qualifies, while no tap
     * and a navigation 3000 ms ago return without an ad.
     */
    public final void showUrlLoadingInterstitialAd() {
        if (!active) {
            LOG.debug("No active, should not show UrlLoadingInterstitialAd");
            return;
        }
        if (isAdsForbidden()) {
            LOG.debug("mIsAdsForbidden = true, should not show UrlLoadingInterstitialAd");
            return;
        }
        LogHelper.appendAndLog(new StringBuilder("Interval of JustClickWebView: ").append(SystemClock.elapsedRealtime() - lastWebViewClickTime)
                .append(", mLastWebViewClickTime: "), lastWebViewClickTime, LOG);
        if (lastWebViewClickTime <= 0L || SystemClock.elapsedRealtime() - lastWebViewClickTime >= 2000L) {
            LogHelper.appendAndLog(new StringBuilder("Interval of JustNavigateNewUrl: ").append(SystemClock.elapsedRealtime() - lastNavigateNewUrlTime)
                    .append(", mLastNavigateNewUrlTime: "), lastNavigateNewUrlTime, LOG);
            if (lastNavigateNewUrlTime <= 0L || SystemClock.elapsedRealtime() - lastNavigateNewUrlTime >= 2000L) {
                LOG.debug("Not navigating new url and not clicking WebView, should not show UrlLoadingInterstitialAd");
                return;
            }
        }
        LOG.debug("Show UrlLoadingInterstitialAd");
        OpenAdsActivity.showAdForResult(this, "I_SwitchUrl", 0);
    }

    /**
     * Opening a bookmark closes the home page, navigates, and then offers an interstitial unless
     * the guide page forbids ads.
     */
    @Override
    public final void openBookmark(Bookmark bookmark) {
        AnalyticsTracker.getInstance();
        AnalyticsTracker.LOG.debug("clickBookmark");
        Analytics.getInstance().sendEvent("page_view", null);
        dismissHomePage();
        navigateUrl(bookmark.url);
        if (!isAdsForbidden()) {
            AdManager.getInstance().showInterstitialAd(requireActivity(), "I_OpenUrlByBookmark", null);
        }
    }

    /**
     * newNavigation passes this tab's id; false passes 0, as openSettings does for about:blank.
     * Nothing happens unless the parent implements TabHostCallback.
     */
    public final void openUrlInParent(String url, boolean newNavigation) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabHostCallback) {
            TabHostCallback castParentFragment = (TabHostCallback) parentFragment;
            long tabId = newNavigation ? this.tabId : 0L;
            castParentFragment.onOpenUrl(tabId, url);
        }
    }

    /**
     * Recomputes the blocked state for a URL. A blocked host also zeroes and hides the image
     * badge; an allowed one only clears blockedHost.
     */
    public final void updateBlockedState(String url) {
        String host = TextUtils.isEmpty(url) ? null : FormatUtils.getRegistrableDomain(url);
        this.isBlockedHostFlag = isBlockedHost(url);
        this.blockedHost = this.isBlockedHostFlag ? host : null;
        if (this.isBlockedHostFlag && this.floatingButtonLayout != null) {
            LOG.debug("blocked host: " + this.blockedHost + ", skip image and video detection");
            this.floatingButtonLayout.setImageCount(0);
            this.floatingButtonLayout.detectedImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilt only once a view exists, because buildTitleBarMenu reads views from it.
     */
    @Override
    public final void onDetailLoaded() {
        if (getView() != null) {
            buildTitleBarMenu();
        }
    }

    /**
     * Reports this tab to the parent with its WebView, or null when the home page is showing.
     */
    @Override
    public final void openHistory() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabHostCallback) {
            VDWebView callbackWebView = !isHomePageShowing() ? webView : null;
            ((TabHostCallback) parentFragment).onTabViewSelected(tabId, callbackWebView);
        }
    }

    /**
     * Shows the detecting look on the main button only while no video badge is showing.
     */
    @Override
    public final void onDetailRefresh() {
        if (floatingButtonLayout != null && floatingButtonLayout.detectedVideoLayout.getVisibility() == View.GONE) {
            floatingButtonLayout.mainFab.setImageDrawable(null);
            floatingButtonLayout.mainFab.setBackgroundTintList(ColorStateList.valueOf(AppContext.context.getColor(R.color.primary_color)));
            floatingButtonLayout.detectingView.setVisibility(View.VISIBLE);
            floatingButtonLayout.mainFab.setAlpha(0.8f);
            floatingButtonLayout.detectingView.setAlpha(0.8f);
        }
    }

    @Override
    public final void openSettings() {
        openUrlInParent("about:blank", false);
    }

    /**
     * Same test the back button's icon uses in updateNavigationButtons.
     */
    @Override
    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Goes back one page, with special handling when the current entry is the desktop login page
     * and the one before it is the mobile login page other than its checkpoint. In that case it
     * steps back past the login entries itself, by one, two or three entries depending on how many
     * exist. For example, with entries [A, mobile login, desktop login] at index 2, it usually
     * moves back two to A. It returns false when there is no back entry.
     */
    @Override
    public final boolean goBack() {
        if (this.webView.canGoBack()) {
            WebBackForwardList copyBackForwardList = this.webView.copyBackForwardList();
            WebView currentWebView = this.webView;
            int currentIndex = copyBackForwardList.getCurrentIndex();
            String previousUrl = null;
            DesktopModeTip.UrlState urlState;
            if (currentIndex < 1) {
                urlState = new DesktopModeTip.UrlState();
            } else {
                WebHistoryItem currentItem = copyBackForwardList.getCurrentItem();
                WebHistoryItem itemAtIndex = copyBackForwardList.getItemAtIndex(currentIndex - 1);
                if (currentItem != null && itemAtIndex != null) {
                    String url = currentItem.getUrl();
                    String url2 = itemAtIndex.getUrl();
                    if (url != null && url2 != null) {
                        if (url.startsWith("https://www.facebook.com/login")) {
                            if (url2.startsWith("https://m.facebook.com/login")
                                    && !url2.startsWith("https://m.facebook.com/login/checkpoint")) {
                                if (currentIndex < 2) {
                                    currentWebView.goBack();
                                    urlState = new DesktopModeTip.UrlState(null, true, true);
                                } else {
                                    String originalUrl = itemAtIndex.getOriginalUrl();
                                    if (originalUrl != null && originalUrl.startsWith("https://www.facebook.com/login")
                                            && copyBackForwardList.getSize() >= 3) {
                                        String url4 = copyBackForwardList.getItemAtIndex(currentIndex - 2).getUrl();
                                        if (url4 != null && url4.startsWith("https://m.facebook.com/login")
                                                && !url4.startsWith("https://m.facebook.com/login/checkpoint")) {
                                            if (currentIndex < 3) {
                                                currentWebView.goBackOrForward(-2);
                                                urlState = new DesktopModeTip.UrlState(null, true, true);
                                            } else {
                                                currentWebView.goBackOrForward(-3);
                                                WebHistoryItem itemAtIndex3 = copyBackForwardList.getItemAtIndex(currentIndex - 3);
                                                String url5 = itemAtIndex3 != null ? itemAtIndex3.getUrl() : null;
                                                urlState = new DesktopModeTip.UrlState(url5, true, true);
                                            }
                                        } else {
                                            currentWebView.goBackOrForward(-2);
                                            urlState = new DesktopModeTip.UrlState(url4, true, true);
                                        }
                                    } else {
                                        WebHistoryItem itemAtIndex2 = copyBackForwardList.getItemAtIndex(currentIndex - 2);
                                        String url3;
                                        if (itemAtIndex2 != null) {
                                            url3 = itemAtIndex2.getUrl();
                                            currentWebView.goBackOrForward(-2);
                                        } else {
                                            url3 = null;
                                        }
                                        urlState = new DesktopModeTip.UrlState(url3, true, true);
                                    }
                                }
                            } else {
                                urlState = new DesktopModeTip.UrlState();
                            }
                        } else {
                            urlState = new DesktopModeTip.UrlState();
                        }
                    } else {
                        urlState = new DesktopModeTip.UrlState();
                    }
                } else {
                    urlState = new DesktopModeTip.UrlState();
                }
            }
            // Plain path: updates home-page visibility for the previous entry, stamps the
            // navigation time and goes back one entry.
            if (!urlState.forceDesktop) {
                WebHistoryItem itemAtIndex4 = copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex() - 1);
                if (itemAtIndex4 != null) {
                    previousUrl = itemAtIndex4.getUrl();
                }
                if (previousUrl != null) {
                    updateHomePage(previousUrl);
                }
                lastNavigateNewUrlTime = SystemClock.elapsedRealtime();
                this.webView.goBack();
                return true;
            }
            // The special paths have already moved, so only the target URL's home-page state and
            // the navigation time are updated here.
            if (urlState.ignoreLogin) {
                String targetUrl = urlState.url;
                if (targetUrl != null) {
                    updateHomePage(targetUrl);
                }
                lastNavigateNewUrlTime = SystemClock.elapsedRealtime();
                return true;
            }
        }
        return false;
    }

    /**
     * Counts of 100 or more show three middle dots; smaller ones are formatted with the default
     * locale, so 7 shows as "7" and 120 as "···".
     */
    @Override
    public final void setDetailTab(int tabCount) {
        if (tabCountView != null) {
            Log2.debug("updateTabGroupCount tabCount ", tabCount, LOG);
            TextView textView = tabCountView.findViewById(R.id.tv_tab_count);
            StringBuilder formattedTabCount;
            if (tabCount >= 100) {
                formattedTabCount = new StringBuilder();
                formattedTabCount.append("\u00b7\u00b7\u00b7");
            } else {
                formattedTabCount = new StringBuilder();
                formattedTabCount.append(String.format(Locale.getDefault(), "%d", Integer.valueOf(tabCount)));
            }
            textView.setText(formattedTabCount.toString());
        }
    }

    /**
     * Forwards to the parent only when it is a WebBrowserFragment; otherwise the call does
     * nothing.
     */
    @Override
    public final void updateDetailItem(long id, String url) {
        if (getParentFragment() instanceof WebBrowserFragment) {
            ((WebBrowserFragment) getParentFragment()).navigate(id, url);
        }
    }

    /**
     * Opens WebBrowserHistoryActivity through historyLauncher; its result goes to the
     * SelectionListener registered in onViewCreated.
     */
    @Override
    public final void reloadPage() {
        Intent intent = new Intent(getActivity(), WebBrowserHistoryActivity.class);
        historyLauncher.launch(intent, null);
    }

    @Override
    public final void openEditionUrlPage() {
        openEditUrlPage();
    }

    /**
     * Sets the image badge for the current page. A blocked host shows 0 and hides it. Otherwise
     * the count is the offset of the page's FileSegment, and the bundled guide page always shows
     * 0.
     */
    @Override
    public final void onDetailBack() {
        if (isDetached()) {
            LOG.error("Activity is finishing. Cancel loadImageDownloadCount", null);
            return;
        }
        if (imagePreDownloadController == null) {
            LOG.error("mImagePreDownloadController is null. Cancel loadImageDownloadCount", null);
            return;
        }
        String currentUrl = getCurrentUrl();
        if (currentUrl == null) {
            return;
        }

        if (isBlockedHost(currentUrl)) {
            logSkipDetection("loadDetectedImagesCount", currentUrl);
            if (floatingButtonLayout != null) {
                floatingButtonLayout.setImageCount(0);
                floatingButtonLayout.detectedImageLayout.setVisibility(View.GONE);
            }
        } else {
            int imageItems = 0;
            FileSegment info = imagePreDownloadController.groupInfos.get(currentUrl);
            if (info != null && !currentUrl.equals("file:///android_asset/guide/index.html")) {
                imageItems = info.offset;
            }
            if (floatingButtonLayout != null) {
                floatingButtonLayout.setImageCount(imageItems);
            }
        }
    }

    /**
     * Long press on the page. Unless the host is blocked, it records the hit URL and page URL on
     * the detector, with the third field used as a MIME hint. Hit types 5 and 8 are image and
     * image-in-link hits, which go through the page script; any other hit with an extra shows the
     * link menu directly.
     */
    @Override
    public final void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View view,
            ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        String contextMenuUrl = getCurrentUrl();
        if (!this.isBlockedHostFlag && !isBlockedHost(contextMenuUrl)) {
            MediaDetector mediaDetector = this.mediaBridge;
            if (mediaDetector != null) {
                VDWebView currentWebView = this.webView;
                WebView.HitTestResult testResult = currentWebView.getHitTestResult();
                mediaDetector.parentUrl = testResult.getExtra();
                mediaDetector.parentTitle = currentWebView.getUrl();
                mediaDetector.parentReferer = "";
                DispatchingCallback.appendAndSend(new StringBuilder("Link url:"), mediaDetector.parentUrl, MediaDetector.logger);
                if (!TextUtils.isEmpty(mediaDetector.parentUrl)) {
                    if (testResult.getType() != 5 && testResult.getType() != 8) {
                        DetectorListener listener = mediaDetector.listener;
                        if (listener != null) {
                            listener.showMenuBottomDialog("", mediaDetector.parentUrl, mediaDetector.parentTitle, mediaDetector.parentReferer);
                            return;
                        }
                    } else {
                        String linkUrl = mediaDetector.parentUrl;
                        if (linkUrl != null && Pattern.compile("^.+://[^/]+.*$").matcher(linkUrl).matches()) {
                            mediaDetector.parentReferer = "image/*";
                        }
                        // The script's text defines getLinkUrl, which looks for elements with that
                        // src or srcset and reports the nearest enclosing link's href. The
                        // evaluation result goes to ParentLinkCallback with the WebView.
                        currentWebView.evaluateJavascript("function getLinkUrl(src) {  const urls = [];  let elements = [...document.querySelectorAll(`[src=\"${src}\"]`)];  if (!elements.length) {    elements = [...document.querySelectorAll(`[srcset*=\"${src}\"]`)];  }  elements.forEach(ele => {    const href = ele.closest('a[href]')?.href;    href && urls.push(href);  });  ThMediaJs.onSearchParentLink(urls[0] || '');}",
                                new ParentLinkCallback(mediaDetector, currentWebView));
                    }
                }
            }
            return;
        }
        logSkipDetection("detectedLongClickUrl", contextMenuUrl);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_web_browser, viewGroup, false);
    }

    /**
     * Saves the back/forward record before the WebView is destroyed, because the record cannot be
     * read from it afterwards. Both views are set to null so later callbacks see them as gone.
     */
    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.saveHistoryRecord(tabId);
            webView.destroy();
            webView = null;
        }
        if (secondaryWebView != null) {
            secondaryWebView.destroy();
            secondaryWebView = null;
        }
        if (fabAnimation != null) {
            fabAnimation.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Unregisters from the event bus, matching the register call at the end of onViewCreated.
     */
    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Queues the cache-clearing job under id 1009. An IllegalArgumentException from enqueueing is
     * logged instead of escaping onDetach.
     */
    @Override
    public final void onDetach() {
        Intent intent = new Intent(getContext(), ClearWebBrowserCacheService.class);
        Context context = getContext();
        try {
            ComponentName componentName = new ComponentName(context, ClearWebBrowserCacheService.class);
            JobIntentService.enqueueWork(context, componentName, 1009, intent);
        } catch (IllegalArgumentException e3) {
            ClearWebBrowserCacheService.LOG.error(null, e3);
        }
        super.onDetach();
    }

    /**
     * Hiding pauses only the main WebView. Showing resumes both and cancels any pending share
     * state in the presenter.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        a9_2.b("onHiddenChanged, hidden: ", hidden, LOG);
        if (webView != null) {
            if (hidden) {
                webView.onPause();
                return;
            }
            presenterHolder.getPresenter().onShareCancel();
            webView.onResume();
            if (secondaryWebView != null) {
                secondaryWebView.onResume();
            }
        }
    }

    /**
     * A license change rebuilds the menu, which adds or drops the upgrade button, and hides the ad
     * container for pro users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent licenseStatusChangedEvent) {
        onDetailLoaded();
        if (LicenseManager.getInstance().isPro()) {
            adsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Becomes active only when attached to an activity and visible. The video badge is refreshed
     * either way.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (getActivity() != null && !isHidden()) {
            resumeActive();
        }
        onDetailClose();
    }

    /**
     * One-time setup, and the order matters. The launchers and views come first, the title bar
     * needs tabCountView and searchBar, the user agent must be captured before setDesktopMode
     * reads it, and the detector needs both WebViews. The fragment must have arguments, because
     * "tab_id" is read from them unconditionally.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = requireContext();
        PreferenceStore prefs = AppSettings.prefs;
        this.desktopMode = prefs.getBoolean(context, "desktop_mode_enabled", false);
        this.rootView = view;
        this.mainLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CrashlyticsEventHandler(this, 1));
        this.editUrlLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UrlResultHandler(this));
        this.historyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectionListener(this, 1));
        this.fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(this, 3));
        this.pageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ck_2(this, 2));

        Bundle args = getArguments();
        this.tabsManager = BookmarkController.getInstance(getContext());
        this.tabId = args.getLong("tab_id");
        this.isGuideMode = args.getBoolean("is_guide_mode", false);
        this.webBrowserArea = rootView.findViewById(R.id.web_browser_area);

        this.webView = rootView.findViewById(R.id.webview);

        this.floatingButtonLayout = rootView.findViewById(R.id.movable_fab_layout);
        this.floatingButtonLayout.setMarginBottom(DensityUtil.dpToPx(70.0f));
        this.progressBar = rootView.findViewById(R.id.pb_loading);
        this.progressBar.setMax(100);
        this.progressBar.setVisibility(View.GONE);

        refreshVideoCount();
        this.floatingButtonLayout.setOnFabClickListener(new FabClickListener(this));
        this.tabCountView = View.inflate(getContext(), R.layout.title_button_view_tab_count, null);
        this.searchBar = View.inflate(getContext(), R.layout.view_web_browser_search_bar, null);
        this.searchTextView = this.searchBar.findViewById(R.id.tv_search);
        this.tapToPlayMask = rootView.findViewById(R.id.rl_tap_to_play_mask);
        this.adsContainer = rootView.findViewById(R.id.ll_ads);
        buildTitleBarMenu();

        registerForContextMenu(webView);

        // The ad-block settings are applied first and then overridden by the general block below;
        // for example, cache mode 2 (no cache) ends as -1 (default).
        if (prefs.getBoolean(getContext(), "intercept_browser_ad_enabled", false)) {
            Context adBlockContext = getContext();
            new AdBlockLoader(adBlockContext).execute(new Void[0]);
            WebView mainWebView = this.webView;
            WebSettings settings = mainWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            mainWebView.getSettings().setCacheMode(2);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
        }

        WebSettings webSettings = this.webView.getSettings();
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
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(-1);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDatabasePath(requireContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(requireContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // The base agent is the WebView's own with "; wv" removed, so "(Linux; X; wv)" becomes
        // "(Linux; X)". setDesktopMode and the force-agent check use this value.
        AppConfig.userAgent = webSettings.getUserAgentString().replace("; wv", "");
        // Restores the saved mode without reloading, since nothing is loaded yet.
        setDesktopMode(webView, prefs.getBoolean(requireContext(), "desktop_mode_enabled", false), false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        this.webView.setDownloadListener(new DownloadStartListener(this));

        this.chromeClient = new FullscreenChromeClient(this);
        this.webView.setWebChromeClient(chromeClient);
        VDWebView vDWebView2 = this.webView;
        FragmentActivity fragmentActivity2 = requireActivity();
        vDWebView2.setWebViewClient(new BrowserWebClient(this, fragmentActivity2));
        this.webView.setBackForwardHistoryRecordBaseFolder(
                new File(DownloadPaths.getAppFilesDir(getContext()) + File.separator + "webview_back_forward_record"));
        this.gestureDetector = new GestureHelper(requireContext(), new WebViewTapListener(this));

        this.webView.setOnTouchListener(new TouchForwarder(this));

        // The background view gets its own settings and AdBlockWebViewClient, but no chrome
        // client, download listener or touch handling.
        this.secondaryWebView = rootView.findViewById(R.id.webView2);

        if (prefs.getBoolean(getContext(), "intercept_browser_ad_enabled", false)) {
            Context context2 = getContext();
            new AdBlockLoader(context2).execute(new Void[0]);

            WebView backgroundWebView = this.secondaryWebView;
            WebSettings settings = backgroundWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            backgroundWebView.getSettings().setCacheMode(2);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
        }

        WebSettings settings = this.secondaryWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());

        this.secondaryWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.secondaryWebView.setWebViewClient(new AdBlockWebViewClient(this));

        // ServiceWorkerController is process-wide, so this client replaces any set by another tab.
        ServiceWorkerController.getInstance().setServiceWorkerClient(new ServiceWorkerInterceptor(this));
        ServiceWorkerController.getInstance().getServiceWorkerWebSettings().setAllowContentAccess(true);

        // One detector serves both views: MODE_SINGLE on the visible page and MODE_AUDIO on the
        // background one. Its results arrive through browserCallback.
        MediaDetector mediaDetector = new MediaDetector(browserCallback);
        this.mediaBridge = mediaDetector;

        mediaDetector.attach(this.webView, MediaDetector.MODE_SINGLE);
        this.mediaBridge.attach(this.secondaryWebView, MediaDetector.MODE_AUDIO);
        this.mediaBridge.fetchCommonJs();
        this.imagePreDownloadController = ImagePreDownloadController.getInstance(getContext());
        this.videoPreDownloadController = VideoPreDownloadController.getInstance();

        // First badge refresh, run once both pre-download controllers are set.
        onDetailClose();

        VDWebView webViewForTask = this.webView;
        long id = this.tabId;
        PageLoadCallback callback = new PageLoadCallback(this, args);

        // The WebView, tab id and a PageLoadCallback holding the arguments go to a task on the
        // background executor.
        com.adjust.sdk.u0_2 task = new com.adjust.sdk.u0_2(webViewForTask, id, callback);
        AppExecutors.backgroundExecutor.execute(task);
        this.floatingButtonLayout.detectedImageLayout.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        ScreenUtils.applyInsets(7, view.findViewById(R.id.web_browser_area));
    }

    /**
     * Pulses the view from 1.0 to 1.2 and back on both axes. With a repeat count of 2 the 500 ms
     * animation plays three times. The set is kept in fabAnimation so onDestroy can cancel it.
     */
    public final void animateView(View view) {
        if (view == null) {
            return;
        }

        view.clearAnimation();

        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f, 1.0f);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f, 1.0f);

        scaleX.setRepeatCount(2);
        scaleY.setRepeatCount(2);

        fabAnimation = new AnimatorSet();
        fabAnimation.play(scaleX).with(scaleY);
        fabAnimation.setDuration(500L);
        fabAnimation.start();
    }

    /**
     * Saves the mode, applies it with a reload, and rebuilds the menu so the opposite mode item is
     * offered.
     */
    public final void toggleDesktopMode(boolean desktopMode) {
        Context context = requireContext();
        AppSettings.prefs.putBoolean(context, "desktop_mode_enabled", desktopMode);
        setDesktopMode(webView, desktopMode, true);
        buildTitleBarMenu();
    }

    /**
     * Removes the home fragment if present and resumes both WebViews, which may have been paused
     * while it covered them. It does nothing when the WebView is gone or no home fragment exists.
     */
    public final void dismissHomePage() {
        if (webView == null) return;

        String message = "###$ dismissHomePage, tabId: " + tabId;
        LOG.debug(message);

        Fragment homePage = getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment");
        if (homePage == null) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(homePage);
        transaction.commitAllowingStateLoss();

        webView.onResume();
        if (secondaryWebView != null) {
            secondaryWebView.onResume();
        }
    }

    public final String getCurrentUrl() {
        VDWebView vDWebView = this.webView;
        if (vDWebView == null) {
            return null;
        }
        String url = vDWebView.getUrl();
        if (url == null) {
            return null;
        }
        int indexOf = url.indexOf("#");
        if (indexOf > 0) {
            return url.substring(0, indexOf);
        }
        return url;
    }

    public final void hideDetectedVideoCount() {
        if (floatingButtonLayout != null) {
            floatingButtonLayout.detectedVideoTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean canGoForward() {
        return webView.canGoForward();
    }

    /**
     * The home page counts as showing whenever the child fragment under this tag exists.
     */
    public final boolean isHomePageShowing() {
        return getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment") != null;
    }

    /**
     * Ads are forbidden only on the stored guide URL while guide mode is on; with no context they
     * are allowed.
     */
    public final boolean isAdsForbidden() {
        if (getContext() != null) {
            Context context = getContext();
            String guideUrl = AppSettings.prefs.getString(context, "navigation_download_video_referrer_url",
                    "https://guide.example/guide/");
            String currentUrl = getCurrentUrl();
            if (guideUrl != null && guideUrl.equals(currentUrl) && isGuideMode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the blocked domain and the stage. It uses the URL's domain when a URL is given and
     * falls back to blockedHost otherwise.
     */
    public final void logSkipDetection(String stage, String url) {
        LOG.debug("blocked host: " + (TextUtils.isEmpty(url) ? this.blockedHost : FormatUtils.getRegistrableDomain(url)) + ", skip media detection at " + stage);
    }

    /**
     * Opens a URL in this tab. The same URL is reloaded only if it never started loading or
     * started more than 60 s ago. For example, a load started at 5000 ms makes a repeat at 30000
     * ms a no-op. A different URL is loaded. An inactive tab marks shouldReloadOnResume so
     * resumeActive will not reload again.
     */
    public final void navigateUrl(String str) {
        Logger logger = LOG;
        logger.debug("navigateUrl = " + str);
        if (TextUtils.isEmpty(str)) {
            logger.error("url is empty. cancel navigateUrl", null);
            return;
        }
        if (webView == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!isDetached()) {
            updateHomePage(str);
            if (str.equals(webView.getUrl())) {
                Long regularUrlTime = (Long) loadingUrlTimes.get(str);
                if (regularUrlTime == null || SystemClock.elapsedRealtime() - regularUrlTime > 60000L) {
                    webView.reload();
                }
            } else {
                webView.loadUrl(str);
            }
            if (!active) {
                shouldReloadOnResume = true;
            }
            lastNavigateNewUrlTime = SystemClock.elapsedRealtime();
            updateNavigationButtons();
        }
    }

    /**
     * Implemented by the parent fragment that manages tabs. Every call here checks for it with
     * instanceof first, so a parent without it simply gets no events.
     */
    public interface TabHostCallback {
        void onOpenUrl(long tabId, String url);

        void onTabViewSelected(long tabId, VDWebView view);

        void onTabViewCreated(View view, long tabId);

        void onTitleChanged(long tabId, String title);

        void onIconReceived(long tabId, Bitmap icon);
    }

    /**
     * Adds nothing to WebBrowserClientBase.
     */
    public static final class PopupWebClient extends WebBrowserClientBase {
        public PopupWebClient(Fragment fragment) {
            super(fragment);
        }
    }

    /**
     * Shows fullscreen video in an overlay added to the activity's decor view. It saves the
     * requested orientation and restores it when the video is hidden. Flag 128 is
     * FLAG_KEEP_SCREEN_ON, added while the video shows and cleared afterwards.
     */
    public static final class FullscreenChromeClient extends WebBrowserClientBase {
        public TouchBlockingFrameLayout customViewContainer;
        public FrameLayout customViewLayout;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public int originalOrientation;

        public FullscreenChromeClient(Fragment fragment) {
            super(fragment);
        }

        /**
         * Undoes onShowCustomView in reverse order: removes the overlay, tells the page it is
         * hidden, restores orientation and the screen-on flag, and leaves full screen. It does
         * nothing without an activity or a shown custom view.
         */
        @Override
        public final void onHideCustomView() {
            super.onHideCustomView();
            Activity activity = activityRef.get();
            if (activity == null) return;

            LOG.debug("onHideCustomView");
            if (customViewLayout == null) return;

            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customViewContainer);
            customViewContainer = null;
            customViewLayout = null;
            customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(originalOrientation);
            activity.getWindow().clearFlags(128);
            ScreenUtils.exitFullScreen(activity);
        }

        /**
         * A second video arriving while one is shown is refused at once through its own callback.
         * Otherwise the view goes into a black, touch-consuming container with back-button and
         * title overlay, the orientation is forced to landscape (0), and the screen is kept on.
         */
        @Override
        public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callView) {
            LOG.debug("onShowCustomView");
            ThinkActivity activity = (ThinkActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            if (customViewLayout != null) {
                callView.onCustomViewHidden();
                return;
            }

            originalOrientation = activity.getRequestedOrientation();
            ViewGroup decorView = (FrameLayout) activity.getWindow().getDecorView();
            TouchBlockingFrameLayout blockedContainer = new TouchBlockingFrameLayout(activity);
            blockedContainer.setBackgroundColor(activity.getColor(R.color.black));
            customViewContainer = blockedContainer;

            FrameLayout videoOverlay = (FrameLayout) View.inflate(activity, R.layout.activity_web_browser_video_play, null);
            ((LinearLayout) videoOverlay.findViewById(R.id.ll_content))
                    .addView(view, new FrameLayout.LayoutParams(-1, -1));
            ((ImageButton) videoOverlay.findViewById(R.id.ib_back))
                    .setOnClickListener(new ActionClickListener(this, 3));
            customViewContainer.addView(videoOverlay, new FrameLayout.LayoutParams(-1, -1));

            TextView videoTitle = (TextView) videoOverlay.findViewById(R.id.tv_title);
            Fragment videoFragment = getFragment();
            if (videoFragment instanceof WebBrowserFragment2) {
                videoTitle.setText(((WebBrowserFragment2) videoFragment).webView.getTitle());
            }

            decorView.addView(customViewContainer, new FrameLayout.LayoutParams(-1, -1));
            customViewLayout = videoOverlay;
            customViewCallback = callView;
            activity.setRequestedOrientation(0);
            activity.getWindow().addFlags(128);
            ScreenUtils.enterFullScreen(activity);
        }
    }

    /**
     * Confirms saving one image. URL, REFERRER_URL and MIME_TYPE come from the arguments, and the
     * guessed file name is shown as the message and passed on. With no arguments an empty dialog
     * is returned.
     */
    public static class SaveImageDialog extends ActivityAwareDialog {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            if (getArguments() == null) {
                return buildEmptyDialog();
            }
            String url = getArguments().getString("URL");
            String referrer = getArguments().getString("REFERRER_URL");
            String mimeType = getArguments().getString("MIME_TYPE");
            String filename = FileUtils2.guessFileName(url, mimeType, null);
            ActivityAwareDialog.Builder dialogBuilder = new ActivityAwareDialog.Builder(getActivity());
            dialogBuilder.setTitle(R.string.save_image_confirm);
            dialogBuilder.messageText = filename;
            dialogBuilder.setPositiveButton(R.string.save, new DownloadClickListener2(this, url, referrer, mimeType, filename));
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            return dialogBuilder.create();
        }
    }

    /**
     * Asks before deleting the bookmark whose id is in "bookmark_id"; the positive button hands
     * that id to DeleteConfirmListener3.
     */
    public static class DeleteBookmarkDialog extends ActivityAwareDialog {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            if (getArguments() == null) {
                return buildEmptyDialog();
            }
            long bookmarkId = getArguments().getLong("bookmark_id");
            ActivityAwareDialog.Builder dialogBuilder = new ActivityAwareDialog.Builder(getActivity());
            dialogBuilder.setMessage(R.string.delete_the_favorite);
            dialogBuilder.setPositiveButton(R.string.delete, new DeleteConfirmListener3(this, bookmarkId));
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            return dialogBuilder.create();
        }
    }

    /**
     * Inflates the alert layout and attaches a listener to its switch, open-app and close buttons.
     */
    public static class TikTokDesktopAlertDialog extends ActivityAwareDialog {
        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
            View view = inflater.inflate(R.layout.dialog_tiktok_desktop_alert, container);
            Button switchBtn = view.findViewById(R.id.btn_switch);
            Button openAppBtn = view.findViewById(R.id.btn_open_app);
            switchBtn.setOnClickListener(new MultiStepClickListener(this, 1));
            openAppBtn.setOnClickListener(new ViewClickListener(this, 1));
            ImageView closeBtn = view.findViewById(R.id.img_close);
            closeBtn.setOnClickListener(new DialogClickListener(this, 2));
            return view;
        }
    }

    /**
     * Negative only dismisses. Positive casts the parent to WebBrowserFragment2 and navigates it
     * to the mobile site, leaving dismissal to the caller.
     */
    public static class FacebookLoginPromptDialog extends BottomTipsDialogFragment {
        @Override
        public final void onNegativeClick() {
            dismiss();
        }

        @Override
        public final void onPositiveClick() {
            WebBrowserFragment2 fragment = (WebBrowserFragment2) getParentFragment();
            if (fragment != null) {
                fragment.navigateUrl("https://m.facebook.com/");
            }
        }
    }

    /**
     * Inflates the alert layout and attaches listeners to its switch and close buttons.
     */
    public static class FacebookDesktopAlertDialog extends ActivityAwareDialog {
        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
            View view = inflater.inflate(R.layout.dialog_facebook_desktop_alert, container);
            Button switchBtn = view.findViewById(R.id.btn_switch);
            switchBtn.setOnClickListener(new ClickHandler2(this, 1));
            ImageView closeBtn = view.findViewById(R.id.img_close);
            closeBtn.setOnClickListener(new PlayerControlClickListener(this, 2));
            return view;
        }
    }

    /**
     * Consumes every touch so taps on the fullscreen overlay never fall through to the page below.
     */
    public static final class TouchBlockingFrameLayout extends FrameLayout {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
            return true;
        }

        public TouchBlockingFrameLayout(Context context) {
            super(context);
        }
    }

    /**
     * Holds the fragment weakly so the WebView's client does not keep a destroyed fragment alive.
     * The activity comes from the superclass's activityRef, and getFragment returns null once the
     * fragment is collected.
     */
    public static class WebBrowserClientBase extends ThWebView.ChromeClientHolder {
        public boolean progressResetPending = false;
        public final WeakReference<Fragment> fragmentRef;

        public WebBrowserClientBase(Fragment fragment) {
            super(fragment.getActivity());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public final Fragment getFragment() {
            WeakReference<Fragment> reference = this.fragmentRef;
            return reference != null ? reference.get() : null;
        }

        /**
         * Accepts every popup request with a new hidden WebView that only catches the popup's
         * first navigation. Without a user gesture the URL is dropped. On a host in
         * RemindOpenUrlInTabHostList a confirm dialog asks first. Otherwise the URL opens through
         * the parent as a new navigation from this tab.
         */
        @Override
        public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
            WebView popupWebView = new WebView(view.getContext());
            ((WebView.WebViewTransport) message.obj).setWebView(popupWebView);
            message.sendToTarget();
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (url != null && !url.isEmpty()) {
                        Logger logger = LOG;
                        logger.debug("onCreateWindow, user gesture:" + isUserGesture + ", url:" + url);
                        if (!isUserGesture) {
                            logger.debug("isUserGesture=false, don't open window. WebView url: " + view.getUrl()
                                    + ", opening url:" + url);
                            return true;
                        }
                        Fragment fragment = getFragment();
                        if (fragment instanceof WebBrowserFragment2) {
                            // The list is matched against the opener page's host from getHost2,
                            // not the popup URL, and is cached process-wide like the other host
                            // lists.
                            String currentHost = FormatUtils.getHost2(view.getUrl());
                            Set hostSet;
                            if (!RemoteConfig.getInstance().ready) {
                                hostSet = new HashSet<>();
                            } else {
                                if (ProviderEventRegistry.facebookEvents == null) {
                                    ProviderEventRegistry.facebookEvents = new HashSet<>();
                                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                                    ConfigArray hostList = remoteConfig.getArray(remoteConfig.getValue("vd", "RemindOpenUrlInTabHostList"));
                                    if (hostList != null) {
                                        for (int i = 0; i < hostList.array.length(); i++) {
                                            String host = hostList.getString(i);
                                            if (!TextUtils.isEmpty(host)) {
                                                ProviderEventRegistry.facebookEvents.add(host);
                                            }
                                        }
                                    }
                                }
                                hostSet = ProviderEventRegistry.facebookEvents;
                            }
                            if (hostSet.contains(currentHost)) {
                                OpenUrlConfirmDialogFragment confirmDialog = new OpenUrlConfirmDialogFragment();
                                Bundle args = new Bundle();
                                if (!TextUtils.isEmpty(url)) {
                                    args.putString("url", url);
                                }
                                confirmDialog.setArguments(args);
                                ((WebBrowserFragment2) fragment).showDialog(confirmDialog, "OpenUrlInNewTabConfirmDialogFragment");
                                return true;
                            }
                            ((WebBrowserFragment2) fragment).openUrlInParent(url, true);
                        }
                    }
                    return true;
                }
            });
            return true;
        }

        /**
         * Drives the load stages: a new URL runs handleUrlLoading once, and 100 percent brings
         * back the refresh button and runs handleUrlLoaded. The bar only moves forward or resets
         * to 0; for example, at 60 an event of 40 is ignored but 0 is applied.
         */
        @Override
        public final void onProgressChanged(WebView view, int progress) {
            Fragment browserFragment = getFragment();
            if (browserFragment instanceof WebBrowserFragment2) {
                WebBrowserFragment2 browser = (WebBrowserFragment2) browserFragment;

                WebView webView = browser.webView;
                if (webView == null) return;

                String currentUrl = webView.getUrl();
                if (!TextUtils.isEmpty(currentUrl)) {
                    if (!currentUrl.equals(browser.lastUrl)) {
                        handleUrlLoading(browser, currentUrl, true);
                        browser.lastUrl = currentUrl;
                    }

                    if (progress == 100) {
                        setRefreshStopVisible(browser, false);
                        handleUrlLoaded(browser);
                    }
                }

                if (progress <= 0 || progress >= browser.progressBar.getProgress()) {
                    browser.progressBar.setProgress(progress);

                    // A bar at 0 marks a pending reset and posts ProgressTickRunnable 500 ms
                    // later; any non-zero value clears the mark.
                    if (browser.progressBar.getProgress() == 0) {
                        progressResetPending = true;
                        new Handler().postDelayed(new ProgressTickRunnable(this), 500L);
                    } else {
                        progressResetPending = false;
                    }

                    if (progress < 100) {
                        browser.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        Animation fadeOut = AnimationUtils.loadAnimation(browser.getContext(), R.anim.broswer_progress_bar_fade_out);
                        fadeOut.setAnimationListener(new HideOnAnimationEndListener(browser));
                        browser.progressBar.startAnimation(fadeOut);
                        browser.progressBar.setProgress(0);
                    }
                }
            }
        }

        /**
         * A non-null icon updates the share card and is passed to the parent with this tab's id; a
         * null icon is ignored.
         */
        @Override
        public final void onReceivedIcon(WebView view, Bitmap icon) {
            Fragment fragment = getFragment();
            if (fragment instanceof WebBrowserFragment2) {
                WebBrowserFragment2 hostFragment = (WebBrowserFragment2) fragment;

                if (icon != null) {
                    PresenterHolder<ShareDialogView> holder = hostFragment.presenterHolder;
                    holder.getPresenter().showShareCard(view.getUrl(), icon);
                    holder.getPresenter().updateShareCard(view.getUrl(), icon);
                }

                Fragment parent = hostFragment.getParentFragment();
                if (parent instanceof TabHostCallback && icon != null) {
                    ((TabHostCallback) parent).onIconReceived(hostFragment.tabId, icon);
                }
            }
        }

        /**
         * A null title leaves the search text unchanged but is still passed to the parent.
         */
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            LOG.debug("==> onReceivedTitle, title: " + title);
            Fragment fragment = getFragment();
            if (fragment instanceof WebBrowserFragment2) {
                WebBrowserFragment2 webBrowserFragment = (WebBrowserFragment2) fragment;

                if (title != null) {
                    webBrowserFragment.searchTextView.setText(title);
                }

                Fragment parentFragment = webBrowserFragment.getParentFragment();
                if (parentFragment instanceof TabHostCallback) {
                    ((TabHostCallback) parentFragment).onTitleChanged(webBrowserFragment.tabId, title);
                }
            }
        }

        /**
         * Keeps the page's callback and opens a local-only picker for any type, allowing several
         * files. The picked files return through fileChooserLauncher. Returning true tells the
         * WebView the chooser is handled here.
         */
        @Override
        public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Fragment fragment = getFragment();
            if (fragment instanceof WebBrowserFragment2) {
                WebBrowserFragment2 browserFragment = (WebBrowserFragment2) fragment;
                browserFragment.filePathCallback = filePathCallback;
                ActivityResultLauncher<Intent> launcher = browserFragment.fileChooserLauncher;
                Intent intentToSend = new Intent("android.intent.action.GET_CONTENT");
                intentToSend.setType("*/*");
                intentToSend.putExtra("android.intent.extra.LOCAL_ONLY", true);
                intentToSend.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                if (!TextUtils.isEmpty(null)) {
                    intentToSend.setPackage(null);
                }
                launcher.launch(intentToSend, null);
            }
            return true;
        }
    }

    public static class DownloadConfirmDialog extends BottomTipsDialogFragment {
        /**
         * Does nothing, so the dialog stays open unless its base class closes it.
         */
        @Override
        public final void onNegativeClick() {
        }

        /**
         * Records that the disclaimer was accepted, starts the download with the url, referrer,
         * MIME type and file name from the arguments when the parent is a browser tab, then
         * dismisses.
         */
        @Override
        public final void onPositiveClick() {
            Context context = getContext();
            AppSettings.prefs.putBoolean(context, "has_accept_web_browser_disclaim", true);
            Fragment parentFragment = getParentFragment();
            BaseBundle args = getArguments();
            String url = args.getString("url");
            String referrer = args.getString("referrer_url");
            String mimeType = args.getString("mime_type");
            if (parentFragment instanceof WebBrowserFragment2) {
                downloadMedia((WebBrowserFragment2) parentFragment, url, referrer, mimeType, args.getString("file_name"));
            }
            dismiss();
        }
    }
}
