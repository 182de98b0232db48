/*
 * A bottom sheet that loads a login page in a WebView as part of an app-detection flow.
 * onCreateView finds the views and configures the WebView with a MediaDetector in image mode.
 * initData then reads the login_url argument and loads it, or dismisses at once when it is empty.
 * When the detector reports onLoginSuccess, the sheet marks success, restarts detection on the
 * owning fragment and dismisses. onDismiss sends a failure event if success never came while a
 * login task was still held, and onDestroy clears the activity and task.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.browser.DownloadFromAppFragment;
import app.browser.FragmentHolder;
import app.cast2.CastClickListener;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.module.Logger;
import tracking.AnalyticsTracker;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

public class LoginBottomSheet extends AbstractItemHolder {
    public static final Logger LOG = Logger.forClass(LoginBottomSheet.class);

    public MediaDetector webViewHelper;
    public WebView webView;
    public TextView urlTextView;
    public Activity activity;
    public FragmentHolder loginTask;
    public String loginUrl;
    /**
     * Set only by onLoginSuccess, and read in onDismiss to decide whether to send the failure
     * event.
     */
    public boolean loginSuccess = false;

    public final HashMap urlLoadTimes = new HashMap();
    /**
     * This constructor leaves activity and loginTask null. With a null activity, configureWebView
     * does nothing and onDismiss sends no failure event.
     */
    public LoginBottomSheet() {
    }

    public LoginBottomSheet(FragmentActivity activity, FragmentHolder loginTask) {
        this.activity = activity;
        this.loginTask = loginTask;
    }

    /**
     * Does nothing for a null activity. Otherwise it attaches a new MediaDetector to the WebView,
     * fetches its common script and marks it initialized. It then enables JavaScript, DOM storage
     * and database storage, turns on zoom without on-screen controls, and points the database and
     * geolocation paths at app directories. Both onCreateView and initData call this, and each
     * call builds a new detector and a new WebViewClient.
     */
    public final void configureWebView(Activity fragmentActivity) {
        if (fragmentActivity != null) {
            webViewHelper = new MediaDetector(this.webViewCallback);
            webViewHelper.attach(this.webView, MediaDetector.MODE_IMAGE);
            webViewHelper.fetchCommonJs();
            webViewHelper.initialized = true;
            WebView webView = this.webView;
            fragmentActivity.registerForContextMenu(webView);
            WebSettings settings = webView.getSettings();
            // Pages loaded over HTTPS are not allowed to pull in HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            settings.setCacheMode(-1);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            String dir = fragmentActivity.getDir("databases", 0).getPath();
            settings.setDatabasePath(dir);
            settings.setGeolocationDatabasePath(fragmentActivity.getDir("geolocation", 0).getPath());
            // Dropping "; wv" from the default user agent removes the WebView marker, so sites see
            // a browser-style agent.
            String ua = settings.getUserAgentString();
            String replace = ua.replace("; wv","");
            settings.setUserAgentString(replace);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewClientImpl(this));
        }
    }

    /**
     * Only the login callback acts. The data and message callbacks are ignored, and isBgWebView
     * answers false for every WebView.
     */
    public final DetectorListener webViewCallback = new DetectorListener() {
        @Override
        public final boolean isBgWebView(WebView webView) {
            return false;
        }

        @Override
        public final void onDataDetected(String str, HashMap data) {
        }

        @Override
        public final void onMessage(String str, String str2) {
        }

        @Override
        public final void onLoginSuccess() {
            // Success is recorded first so the dismissal below does not log a failure. Detection
            // restarts only when the task's fragment still has its browser area, using that
            // fragment's saved app type and current URL.
            loginSuccess = true;
            if (loginTask != null) {
                DownloadFromAppFragment fragment = loginTask.owner;
                if (fragment.webBrowserArea != null) {
                    AnalyticsTracker.LOG.debug("loginSuccess");
                    Analytics.getInstance().sendEvent("detect_url_from_app_login_success_v1", null);
                    fragment.startDetectFromApp(fragment.detectAppType, fragment.currentUrl);
                }
            }
            // Allowing state loss lets the sheet close even after the host's state has been saved.
            dismissAllowingStateLoss();
        }

    };

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_login_bottom_sheet, container);
        LOG.debug("initView");
        webView = v.findViewById(R.id.web_view);
        urlTextView = v.findViewById(R.id.tv_url);
        v.findViewById(R.id.img_close).setOnClickListener(new CastClickListener(this,1));
        configureWebView(activity);
        initData();
        return v;
    }

    /**
     * Reads login_url from the arguments. A missing argument bundle or an empty URL dismisses the
     * sheet without loading anything.
     */
    private void initData() {
        LOG.debug("DownloadFromLinkLoginBottomSheet initData");
        configureWebView(activity);
        if (getArguments() != null) {
            loginUrl = getArguments().getString("login_url");
            float marginTop = getArguments().getFloat("login_top_margin", 0);
        }

        if (TextUtils.isEmpty(loginUrl)) {
            LOG.debug("loginUrl" + loginUrl);
            dismissAllowingStateLoss();
            return;
        }

        startDetectUrl(loginUrl);

    }

    /**
     * Records which user-agent mode the WebView is in, so the settings change and reload only when
     * the mode flips. It starts in mobile mode.
     */
    public boolean desktopMode = false;
    private void startDetectUrl(String urlString) {

        // A result of 1 or 2 selects desktop mode, and any other value keeps the mobile setup.
        int i = com.apm.insight.runtime.q_2.d(urlString);

        LOG.debug("startDetectUrl ==> EditText url == " + urlString);

        WebView webView = this.webView;
        boolean desktop = i == 1 || i == 2;
        if (desktopMode != desktop) {
            String userAgent = webView.getSettings().getUserAgentString();
            if (desktop) {
                // Present the page with a Linux desktop platform in the user agent
                try {
                    String userAgentString1 = webView.getSettings().getUserAgentString();
                    // Replaces the first parenthesised group of the agent, so "A (Linux; Android;
                    // K) B" becomes "A (X11; Linux x86_64) B". If either parenthesis is missing,
                    // substring throws, the error is logged, and the unchanged agent read above is
                    // set again.
                    int index1 = userAgentString1.indexOf("(");
                    int index2 = userAgentString1.indexOf(")");
                    String substring = webView.getSettings().getUserAgentString().substring(index1, index2 + 1);
                    userAgent = webView.getSettings().getUserAgentString().replace(substring, "(X11; Linux x86_64)");
                } catch (Exception e) {
                    LOG.error(null, e);
                }
            } else {
                // A null user agent restores the WebView default
                userAgent = null;
            }
            webView.getSettings().setUserAgentString(userAgent);
            // Desktop mode also turns on wide viewport and overview mode so full-width pages fit
            // the screen. Mobile mode turns both off.
            webView.getSettings().setUseWideViewPort(desktop);
            webView.getSettings().setLoadWithOverviewMode(desktop);
            desktopMode = desktop;
            // The current page reloads under the new agent only if one is already loaded.
            // Otherwise the load below is the first request.
            if (!TextUtils.isEmpty(webView.getUrl())) {
                webView.reload();
            }
        }

        String tempUrl = urlString;
        if (desktopMode) {
            // In desktop mode, the mobile login host is rewritten to the www host before loading.
            if (urlString.contains("m.facebook.com/login")) {
                tempUrl = urlString.replaceAll("m.facebook.com", "www.facebook.com");

                LOG.debug("==> startDetectUrl, change url:" + tempUrl + ",and start loadUrl");
            }
        }


        // If the target equals the page already shown, it is reloaded rather than loaded again.
        if (tempUrl.equals(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(tempUrl);
        }

    }

    @Override
    public final void onDestroy() {
        LOG.debug("onDestroy");
        // Once the task and activity are cleared, a later onDismiss sends no failure event and the
        // login callback skips the detection restart.
        loginTask = null;
        activity = null;
        super.onDestroy();
    }


    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        LOG.debug("onDismiss");
        // Failure is reported only when login never succeeded and the sheet still holds a task.
        // The event goes out before the base class finishes the dismissal.
        if (!loginSuccess) {
            if (loginTask != null) {
                AnalyticsTracker.LOG.debug("loginFail");
                Analytics.getInstance().sendEvent("detect_url_from_app_login_fail_v1", null);
            }
        }
        super.onDismiss(dialog);
    }
}
