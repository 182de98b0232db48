/*
 * Routes WebView navigation callbacks into the browser fragment that owns it, reading and writing
 * that one fragment's fields (blocked-host flag, desktop mode, lastDownloadUrl, detect button, tap
 * mask) and calling its static helpers. onPageStarted does most of the work. It recomputes blocked
 * state, reapplies desktop mode, starts media detection, shows first-visit tips, logs analytics
 * and swaps the chrome client. As its last step it stores the url in lastDownloadUrl, which the
 * next onPageStarted reads as the previous page. onPageFinished hands off to the fragment's loaded
 * handler. shouldOverrideUrlLoading keeps web schemes in the WebView and turns other schemes into
 * an open-app prompt, and shouldInterceptRequest can answer ad urls with an empty body.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.apm.insight.runtime.q_2;
import com.applovin.impl.rb_2;
import com.applovin.impl.y8_2;

import app.adblock.AdBlockList;
import analytics.Analytics;
import app.adblock.AdUrlMatcher;
import app.click.PurchaseUpdateListener;
import app.config.RemoteConfig;
import app.controller.AppSettings;
import app.controller.BackgroundTaskRunnable;
import app.controller.DesktopModeTip;
import app.controller.TikTokHostChecker;
import app.ui.AppUiHelpers;
import app.media2.LogUtil;
import app.media2.DispatchingCallback;
import app.module.Logger;
import app.prefs.PreferenceStore;
import tracking.AnalyticsTracker;
import app.ui.dialog.AppDownloadTipsDialog;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.OpenAppConfirmDialogFragment;
import app.util2.DensityUtil;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import webview.dialog.WebViewClientBase;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import social.media.downloader.video.picture.saver.R;

public final class BrowserWebClient extends WebViewClientBase {

    /**
     * Owning fragment; every callback dereferences it and its fields, so it is expected to be
     * non-null for the client's whole life.
     */
    public final WebBrowserFragment2 fragment;

    public BrowserWebClient(WebBrowserFragment2 fragmentHyper, FragmentActivity context) {
        super(context);
        this.fragment = fragmentHyper;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        // Resource handling stops if the fragment already flagged the page as blocked or the
        // WebView's current url is a blocked host; only other pages reach the m3u8 content-type
        // check.
        if (this.fragment.isBlockedHostFlag || WebBrowserFragment2.isBlockedHost(webView.getUrl())) {
            return;
        }
        WebBrowserFragment2 fragmentHyper = this.fragment;
        if (!fragmentHyper.isBlockedHostFlag) {
            WebView webView2 = fragmentHyper.webView;
            WebBrowserFragment2.isBlockedHost(webView2 == null ? null : webView2.getUrl());
        }
        this.fragment.mediaBridge.detectM3u8ByContentType(webView, url);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        WebBrowserFragment2.LOG.debug(rb_2.c("onPageFinished, url: ", url, ", view.url: ") + webView.getUrl());
        super.onPageFinished(webView, url);
        WebBrowserFragment2 fragmentHyper = this.fragment;
        // A null WebView field means the fragment has no live browser, so none of the later steps
        // run.
        if (fragmentHyper.webView == null) {
            return;
        }
        // Only a real url hides the refresh/stop control here; onPageStarted and
        // shouldOverrideUrlLoading are the places that turn it back on.
        if (url != null) {
            WebBrowserFragment2.setRefreshStopVisible(fragmentHyper, false);
        }
        // Drops a finish callback whose url differs while the view currently shows about:blank, so
        // a stale finish does not trigger the loaded handler for the wrong page.
        if (webView.getUrl() != null && webView.getUrl().equals("about:blank") && !webView.getUrl().equals(url)) {
            WebBrowserFragment2.LOG.debug("Ignore the wrong calling of onPageFinished when load about:black.");
            return;
        }
        // The remote flag NotifyLoginXWithGoogleNotSupport (default off) enables this branch; when
        // on and the finished url contains the accounts.google.com url below, loading stops and an
        // error tip replaces the normal loaded handling.
        if (RemoteConfig.getInstance().getBoolean("vd", "NotifyLoginXWithGoogleNotSupport", false) && url != null && url.contains("https://accounts.google.com/gsi/select?client_id=YOUR_CLIENT_ID.apps.googleusercontent.com")) {
            webView.stopLoading();
            WebBrowserFragment2 fragmentHyper2 = this.fragment;

            String title = fragmentHyper2.getString(R.string.error);
            String tips = fragmentHyper2.getString(R.string.login_x_fail_tip);
            TipsDialogFragment bottomTipsDialogFragment = new TipsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            arguments.putString("message", tips);
            bottomTipsDialogFragment.setArguments(arguments);
            fragmentHyper2.showDialog(bottomTipsDialogFragment, "BottomTipsDialogFragment");
            // The tip's result arrives under request_key, bound to the fragment's lifecycle, and
            // the listener is given this WebView.
            fragmentHyper2.getChildFragmentManager().setFragmentResultListener("request_key", fragmentHyper2, new PurchaseUpdateListener(webView));
        } else {
            WebBrowserFragment2.handleUrlLoaded(this.fragment);
        }
    }

    @SuppressLint("WebViewApiAvailability")
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtil.log("onPageStarted, url: ", url, WebBrowserFragment2.LOG);
        // A null url or a fragment without a context ends the callback before any state changes,
        // so lastDownloadUrl keeps the previous page.
        if (url == null || this.fragment.getContext() == null) {
            return;
        }
        WebBrowserFragment2 fragmentHyper = this.fragment;
        // Blocked state is cleared and recomputed for the new url first; the isBlockedHostFlag
        // checks further down run after this call.
        fragmentHyper.isBlockedError = false;
        fragmentHyper.updateBlockedState(url);
        WebBrowserFragment2 fragmentHyper2 = this.fragment;
        // In desktop mode, setDesktopMode is reapplied with true as its third argument when the
        // previous url's isTikTokUrl result differs from the new url's, so moving between TikTok
        // and other pages refreshes the mode while two TikTok pages in a row leave it alone.
        if (fragmentHyper2.desktopMode) {
            boolean tiktokHost = WebBrowserFragment2.isTikTokUrl(url);
            if (fragmentHyper2.lastDownloadUrl != null || tiktokHost) {
                if (fragmentHyper2.lastDownloadUrl == null) {
                    fragmentHyper2.setDesktopMode(fragmentHyper2.webView, fragmentHyper2.desktopMode, true);
                }
                boolean lastIsTiktokWebsite = WebBrowserFragment2.isTikTokUrl(fragmentHyper2.lastDownloadUrl);
                if ((lastIsTiktokWebsite && !tiktokHost) || (!lastIsTiktokWebsite && tiktokHost)) {
                    fragmentHyper2.setDesktopMode(fragmentHyper2.webView, fragmentHyper2.desktopMode, true);
                }
            }
        }
        // Media detection starts only for non-blank urls on unblocked hosts; a blocked host is
        // logged as a skipped detection, and about:blank on an unblocked host does neither.
        if (!url.equalsIgnoreCase("about:blank") && !this.fragment.isBlockedHostFlag) {
            WebBrowserFragment2 fragmentHyper4 = this.fragment;
            fragmentHyper4.mediaBridge.onUrlLoading(fragmentHyper4.webView, url);
        } else if (this.fragment.isBlockedHostFlag) {

            fragment.logSkipDetection("ThMediaDownloader.onUrlLoading", url);
        }
        if (!url.contains("facebook.com/") && !url.contains("instagram.com/")) {
            // On other sites the remote flag OnlyShowDetectIconWhenVideoDetected (default off)
            // decides whether the floating detect button starts hidden or visible on each page
            // start.
            if (RemoteConfig.getInstance().getBoolean("vd", "OnlyShowDetectIconWhenVideoDetected", false)) {
                this.fragment.floatingButtonLayout.setVisibility(View.GONE);
            } else {
                this.fragment.floatingButtonLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The detect icon stays hidden on Facebook and Instagram pages
            this.fragment.floatingButtonLayout.setVisibility(View.GONE);
        }
        // The detected-video count is hidden at every page start unless isAdsForbidden returns
        // true.
        if (!this.fragment.isAdsForbidden()) {

            this.fragment.hideDetectedVideoCount();
        }
        // The tap guide overlay is built only in guide mode, when canShowTapGuide allows it and
        // the fragment is not yet initialized; in the other cases, apart from a missing context,
        // the mask is hidden.
        if (this.fragment.isGuideMode && ScreenUtils.canShowTapGuide(this.fragment.getContext())) {
            WebBrowserFragment2 fragmentHyper5 = this.fragment;
            if (!fragmentHyper5.isInitialized) {
                if (fragmentHyper5.getContext() != null) {
                    // 16:9 height for the screen width
                    int height = DensityUtil.dpToPx(ScreenUtils.getScreenSize(fragmentHyper5.getContext()).width) / 16 * 9;
                    View tapToPlayTopMask = fragmentHyper5.rootView.findViewById(R.id.tap_to_play_top_mask);

                    tapToPlayTopMask.setOnTouchListener(new DummyTouchListener());

                    RelativeLayout tapToAddMaskBottom = (RelativeLayout) View.inflate(fragmentHyper5.getContext(), R.layout.layout_tap_to_add_mask_bottom, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.alignWithParent = true;
                    // The bottom mask starts below a 160 dp offset plus one 16:9 height, leaving
                    // that band above it uncovered.
                    params.topMargin = height + DensityUtil.dpToPx(160);
                    tapToAddMaskBottom.setLayoutParams(params);
                    tapToAddMaskBottom.setOnTouchListener(new DummyTouchListener());
                    fragmentHyper5.tapToPlayMask.addView(tapToAddMaskBottom);

                    View tapTArrowMask = new View(fragmentHyper5.getContext());
                    int arrowWidth = DensityUtil.dpToPx(128);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(128), DensityUtil.dpToPx(128));
                    // Centers the 128 dp square vertically in the 16:9 band that starts 160 dp
                    // down, then lifts it 10 dp: top = 160dp + (height - 128dp) / 2 - 10dp.
                    params1.topMargin = DensityUtil.dpToPx(160) + ((height - arrowWidth) / 2 - DensityUtil.dpToPx(10));
                    params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tapTArrowMask.setLayoutParams(params1);
                    tapTArrowMask.setBackgroundColor(fragmentHyper5.getContext().getColor(R.color.transparent));
                    // Only this transparent square gets ShowSearchTouchListener, which is given
                    // the fragment.
                    tapTArrowMask.setOnTouchListener(new ShowSearchTouchListener(fragmentHyper5));
                    fragmentHyper5.tapToPlayMask.addView(tapTArrowMask);
                    fragmentHyper5.tapToPlayMask.setVisibility(View.VISIBLE);
                }
            } else {
                this.fragment.tapToPlayMask.setVisibility(View.GONE);
            }

        } else {
            this.fragment.tapToPlayMask.setVisibility(View.GONE);
        }

        Fragment fragment2 = this.fragment;
        // The value f picks the first-visit tip: 2 uses the instagram preference key and the
        // visit_ins event, 1 the facebook key and visit_fb, and any other value shows nothing.
        int f = q_2.d(url);
        if (f == 2) {
            Context context = fragment2.getContext();
            boolean igTipClicked = AppSettings.prefs.getBoolean(context, "first_enter_instagram_in_web_browser", false);
            if (!igTipClicked) {
                AppDownloadTipsDialog appTipsDialog = AppDownloadTipsDialog.newInstance(url);

                // The tip shows only while the fragment is STARTED or RESUMED, and the seen flag
                // is written only after showing, so a page start in another state leaves the tip
                // for a later visit.
                if (fragment2.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.STARTED || fragment2.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED) {
                    appTipsDialog.show(fragment2.getParentFragmentManager(), "DownloadAppsTipsDialogFragment");
                    PreferenceStore prefs = AppSettings.prefs;
                    prefs.setBoolean(fragment2.getContext(), "first_enter_instagram_in_web_browser", true);

                    Analytics.getInstance().logEvent("visit_ins", null);
                }
            }
        }
        if (f == 1) {
            Context context = fragment2.getContext();
            boolean igTipClicked = AppSettings.prefs.getBoolean(context, "first_enter_facebook_in_web_browser", false);
            if (!igTipClicked) {
                AppDownloadTipsDialog appTipsDialog = AppDownloadTipsDialog.newInstance(url);

                if (fragment2.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.STARTED || fragment2.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED) {
                    appTipsDialog.show(fragment2.getParentFragmentManager(), "DownloadAppsTipsDialogFragment");
                    PreferenceStore prefs = AppSettings.prefs;
                    prefs.setBoolean(fragment2.getContext(), "first_enter_facebook_in_web_browser", true);

                    Analytics.getInstance().logEvent("visit_fb", null);
                }
            }
        }

        // These steps run for every non-null url, including about:blank and blocked hosts: toolbar
        // in loading state, the loading handler with false, a video count refresh and forced iOS
        // mode.
        WebBrowserFragment2.setRefreshStopVisible(this.fragment, true);
        WebBrowserFragment2.handleUrlLoading(this.fragment, url, false);
        this.fragment.refreshVideoCount();
        WebBrowserFragment2.applyForceIosMode(this.fragment, webView, url);

        Fragment fragment = this.fragment;
        // The visit_web_page event covers every non-blank page and carries the host, both script
        // versions, the app version code and whether a VPN is connected.
        if (!url.equalsIgnoreCase("about:blank") && fragment.getContext() != null) {
            String commonJsVersion = AnalyticsTracker.getCommonJsVersion();
            String hostJsVersion = AnalyticsTracker.getHostJsVersion(url);
            String appVersionCode = AnalyticsTracker.getAppVersionCode();

            Analytics analyticsInstance = Analytics.getInstance();
            HashMap eventAttributesMap = y8_2.a("web_url", url);
            eventAttributesMap.put("host", FormatUtils.getHost2(url));
            eventAttributesMap.put("common_js_version", commonJsVersion);
            eventAttributesMap.put("host_js_version", hostJsVersion);
            eventAttributesMap.put("app_version_code", appVersionCode);
            eventAttributesMap.put("vpn", ScreenUtils.isVpnConnected(fragment.getContext()));

            analyticsInstance.logEvent("visit_web_page", eventAttributesMap);
        }
        WebBrowserFragment2 fragmentHyper8 = this.fragment;
        // On API 26 and above the chrome client follows the page: instagram urls use
        // PopupWebClient, others FullscreenChromeClient; the instanceof checks keep an existing
        // client of the right type instead of replacing it on each page start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (url.contains("instagram.com")) {
                if (!(fragmentHyper8.webView.getWebChromeClient() instanceof WebBrowserFragment2.PopupWebClient)) {
                    fragmentHyper8.webView.setWebChromeClient(new WebBrowserFragment2.PopupWebClient(fragmentHyper8));
                }
            } else {
                if (!(fragmentHyper8.webView.getWebChromeClient() instanceof WebBrowserFragment2.FullscreenChromeClient)) {
                    fragmentHyper8.webView.setWebChromeClient(new WebBrowserFragment2.FullscreenChromeClient(fragmentHyper8));
                }
            }
        }
        WebBrowserFragment2 fragmentHyper9 = this.fragment;
        DesktopModeTip desktopModeTip = fragmentHyper9.backForwardHelper;
        // The Facebook desktop tip reads the url from the DesktopModeTip's tab rather than the url
        // argument, and uses lastDownloadUrl, still holding the previous page, as the prior url.
        String currentDomainUrl = fragmentHyper9.lastDownloadUrl;

        String currentUrl = desktopModeTip.tab.getUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            if (!currentUrl.contains("facebook.com")) {
                // Leaving Facebook turns desktop mode off once; clearing forceDesktopMode stops
                // this from repeating on later pages.
                if (desktopModeTip.forceDesktopMode) {
                    desktopModeTip.forceDesktopMode = false;
                    WebBrowserFragment2 outerFragment = desktopModeTip.tab.outer;
                    outerFragment.setDesktopMode(outerFragment.webView, false, true);
                }
            } else {
                String facebookUrl = desktopModeTip.tab.getUrl();
                if (facebookUrl != null) {
                    Logger tipLog = DesktopModeTip.logger;
                    tipLog.debug("<<>> checkIfShowFacebookDesktopTip, url: " + facebookUrl);
                    if (!desktopModeTip.shouldShowDesktopTip()) {
                        tipLog.debug("should not show FacebookTipByCurrentUrl: " + facebookUrl);
                        WebBrowserFragment2 fragmentHper = desktopModeTip.tab.outer;
                        fragmentHper.presenter.dismissDialog("FacebookDesktopTipDialogTag");
                    } else {
                        boolean showTip = true;
                        if (currentDomainUrl != null && !desktopModeTip.allowLoginPage) {
                            String host = FormatUtils.getHost2(currentDomainUrl);
                            if (host != null && host.equalsIgnoreCase("www.facebook.com") && !currentDomainUrl.contains("/login") && !currentDomainUrl.contains("/checkpoint")) {
                                tipLog.debug("Previous loading url is www.facebook.com but not /login or /checkpoint. Don't show facebook desktop tip. " + currentDomainUrl);
                                showTip = false;
                            } else {
                                tipLog.debug("mPreviousLoadingUrl: " + currentDomainUrl);
                            }
                        }
                        if (showTip) {
                            // The tip runs after 1000 ms on a Handler bound to the calling
                            // thread's looper, through a runnable built from desktopModeTip with
                            // argument 3.
                            new Handler().postDelayed(new com.adjust.sdk.l_2(desktopModeTip, 3), 1000L);
                        }
                    }
                }
            }
        }
        WebBrowserFragment2 fragmentHyper10 = this.fragment;
        // show tiktok & douyin desktop tip
        TikTokHostChecker tikTokHostChecker = fragmentHyper10.browserSettingsHelper;
        String currentDownloadUrl = fragmentHyper10.lastDownloadUrl;
        // The TikTok tip check reads the WebView's current url through the checker's host and does
        // nothing when that url is null.
        WebView hostWebView = tikTokHostChecker.host.outer.webView;
        String url2 = hostWebView == null ? null : hostWebView.getUrl();
        if (url2 != null) {
            Logger tiktokLog = TikTokHostChecker.LOG;
            tiktokLog.debug("<<>> checkIfShowTiktokDesktopTip, url: " + url2);
            // Check if currentUrl is tiktok/douyin
            if (!tikTokHostChecker.isTikTokPage()) {
                tiktokLog.debug("should not show TiktokTipByCurrentUrl: " + url2);

                tikTokHostChecker.host.outer.presenter.dismissDialog("TikTokDesktopTipDialogTag");
            } else {
                boolean showTip = true;
                if (currentDownloadUrl != null) {
                    String host2 = FormatUtils.getHost2(currentDownloadUrl);
                    if (host2 != null && (host2.equalsIgnoreCase("www.tiktok.com") || host2.equalsIgnoreCase("www.douyin.com"))) {
                        tiktokLog.debug("Previous loading url is tiktok/Tiktok. Don't show facebook desktop tip. " + currentDownloadUrl);
                        showTip = false;
                    } else {
                        tiktokLog.debug("mPreviousLoadingUrl: " + currentDownloadUrl);
                    }
                }
                if (showTip) {
                    new Handler().postDelayed(new BackgroundTaskRunnable(tikTokHostChecker, 0), 1000L);
                }
            }
        }
        // Stored last so that every check above compared against the previous page; the next
        // onPageStarted sees this url as its previous one.
        this.fragment.lastDownloadUrl = url;

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebBrowserFragment2.LOG.error("onReceivedError, errorCode: " + errorCode + ", description: " + description + ", url: " + failingUrl, null);
        WebBrowserFragment2 fragmentHyper = this.fragment;
        // Any load error hides the tap guide mask, whatever the error code.
        fragmentHyper.tapToPlayMask.setVisibility(View.GONE);
        // -9 is WebViewClient.ERROR_REDIRECT_LOOP; only with ERR_TOO_MANY_REDIRECTS in the
        // description, and while the fragment has a context, does the Facebook Watch prompt
        // appear.
        if (errorCode == -9 && description != null && description.contains("ERR_TOO_MANY_REDIRECTS") && fragmentHyper.getContext() != null) {
            Context context = fragmentHyper.getContext();
            String warning2 = context.getString(R.string.facebook_watch_not_accessible);
            String goToFb = context.getString(R.string.go_to_facebook_com);
            String cancel = context.getString(R.string.cancel);
            String ok = context.getString(R.string.ok);

            Bundle arguments = BottomTipsDialogFragment
                    .createArguments(warning2, goToFb, cancel, ok);

            WebBrowserFragment2.FacebookLoginPromptDialog dialogFragment =
                    new WebBrowserFragment2.FacebookLoginPromptDialog();

            dialogFragment.setArguments(arguments);
            fragmentHyper.showDialog(dialogFragment,
                    "FacebookWatchUrlNotAccessibleDialog");
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
        WebBrowserFragment2.LOG.error("onReceivedSslError, error: " + error, null);
        // Cancelling makes any page with a certificate error fail to load; this client never calls
        // proceed.
        handler.cancel();
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        Logger logger = WebBrowserFragment2.LOG;

        // Runs for every resource request, off the UI thread as WebView calls it, and logs method,
        // frame and each header one per line before any decision.
        logger.debug("mWebView shouldInterceptRequest, method: " + request.getMethod() + ", main frame: " + request.isForMainFrame() + ", url:" + request.getUrl());
        logger.debug("mWebView shouldInterceptRequest, header: ");
        Map<String, String> headers = request.getRequestHeaders();
        for (String key : headers.keySet()) {
            Logger logger2 = WebBrowserFragment2.LOG;
            DispatchingCallback.appendAndSend(rb_2.c("key:", key, ", value:"), headers.get(key), logger2);
        }

        Context context = fragment.getContext();
        // With intercept_browser_ad_enabled on (default off) and AdUrlMatcher flagging the url, an
        // empty text/plain body replaces the real response; otherwise the base class decides.
        if (AppSettings.prefs.getBoolean(context, "intercept_browser_ad_enabled", false) && AdUrlMatcher.isAdUrl(request.getUrl().toString())) {
            HashSet adHosts = AdBlockList.hosts;
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger logger = WebBrowserFragment2.LOG;
        LogUtil.log("==> shouldOverrideUrlLoading, url: ", url, logger);
        WebBrowserFragment2 fragmentHyper = this.fragment;
        // Without an activity, returning false lets the WebView load the url itself.
        if (fragmentHyper.getActivity() == null) {
            return false;
        }
        if (url != null) {
            if (url.startsWith("fb://")) {
                return true;
            }
            WebBrowserFragment2.setRefreshStopVisible(fragmentHyper, true);
        }

        // http, https and blob urls go to the base class, apart from the Facebook case just below.
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("blob:")) {
            WebView targetWebView = fragmentHyper.webView;

            String url2 = targetWebView.getUrl();

            // Returning true cancels the jump from a desktop facebook page to
            // m.facebook.com/login, so the current page stays.
            if (!TextUtils.isEmpty(url2) && url2.startsWith("https://www.facebook.com") && url.startsWith("https://m.facebook.com/login")) {
                logger.debug("Facebook cancel overrideUrlLoading");
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // Any other scheme is parsed as an intent, and the method returns true in every case
        // below, so the WebView never loads it.
        Intent intent = AppUiHelpers.parseIntentUri(url);
        if (intent != null) {
            ComponentName cn = intent.resolveActivity(fragmentHyper.getActivity().getPackageManager());
            WebBrowserFragment2 fragmentHyper2;
            if (cn != null) {
                // The open-app prompt appears only when an activity resolves the intent and the
                // fragment is visible, active and attached; otherwise the link is dropped without
                // feedback.
                if (!fragmentHyper.isHidden() && fragmentHyper.active && !fragmentHyper.isDetached()) {
                    fragmentHyper2 = this.fragment;
                    // 检测时候有 OpenAppConfirmDialogFragment 的实例，如果有，则移除再重新打开
                    OpenAppConfirmDialogFragment dialogFragment = (OpenAppConfirmDialogFragment) fragmentHyper2.getChildFragmentManager().findFragmentByTag("OpenAppConfirmDialogFragment");
                    if (dialogFragment != null) {
                        fragmentHyper2.presenter.dismissDialog("OpenAppConfirmDialogFragment");
                    }

                    String pkgName = cn.getPackageName();
                    dialogFragment = new OpenAppConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    // url and pkg_name are put in the prompt's arguments only for a non-empty url.
                    if (!TextUtils.isEmpty(url)) {
                        bundle.putString("url", url);
                        bundle.putString("pkg_name", pkgName);
                    }
                    dialogFragment.setArguments(bundle);
                    fragmentHyper2.showDialog(dialogFragment, "OpenAppConfirmDialogFragment");
                }
            }
        }
        return true;
    }
}
