/*
 * Runs an in-app browser screen. onCreate builds a BrowserController from a WebClients bundle (a
 * WebView client built with AppSettings, a Chrome client and a cookie-manager wrapper), a
 * UrlFormatter and the clipboard service. It then inflates the layout, gives each toolbar view a
 * listener that holds this activity, configures the WebView and loads the URL from the
 * "KEY_CTA_URL" extra. The controller and the activity share state through controller.activity and
 * controller.clients.webView. The pause, resume and destroy callbacks act on those references.
 */
package com.belrivia.ng.sdk.utils.browser;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import config.AppSettings;

import social.media.downloader.video.picture.saver.R;

import wrapper.CookieManagerWrapper;

import browser.BackListener;
import browser.BrowserChromeClient;
import browser.BrowserController;
import browser.BrowserWebViewClient;
import browser.CloseClickListener;
import browser.CopyHostnameListener;
import browser.ForwardListener;
import browser.RefreshListener;
import browser.UrlFormatter;
import browser.WebClients;

public class BrowserActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned a new object in onCreate, so the null checks on it below pass once onCreate has
     * run.
     */
    public BrowserController controller;
    public ProgressBar progressBar;
    public TextView hostnameView;
    public View backButton;
    public View forwardButton;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper holds the process-wide CookieManager; its instance field is cast back to
        // CookieManager further down to set the third-party cookie rule.
        CookieManagerWrapper cookieManagerWrapper = new CookieManagerWrapper(CookieManager.getInstance());
        WebClients clients = new WebClients(new BrowserWebViewClient(new AppSettings(this)), new BrowserChromeClient(), cookieManagerWrapper);
        ClipboardManager clipboardManager = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        controller = new BrowserController(clients, new UrlFormatter(), clipboardManager);

        // Must run before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_internal_browser);

                // findViewById returns null for an id that is not in the inflated layout, which is why the
        // WebView is null-checked before it is used.
        this.webView = findViewById(R.id.webView);
        this.progressBar = findViewById(R.id.progressBar);

        // These five views are dereferenced without a null check, so the layout must contain
        // btnClose, btnRefresh, btnBackward, btnForward and tvHostname, or onCreate throws
        // NullPointerException.
        final View closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new CloseClickListener(this));
        final View reloadButton = findViewById(R.id.btnRefresh);
        reloadButton.setOnClickListener(new RefreshListener(this));
        this.backButton = findViewById(R.id.btnBackward);
        this.backButton.setOnClickListener(new BackListener(this));
        this.forwardButton = findViewById(R.id.btnForward);
        this.forwardButton.setOnClickListener(new ForwardListener(this));
        this.hostnameView = findViewById(R.id.tvHostname);
        this.hostnameView.setOnLongClickListener(new CopyHostnameListener(this));

        // Allows pinch zoom but hides the on-screen zoom buttons, lets pages use a wide viewport
        // and turns on DOM storage.
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }

        // Gives the controller a reference back to this activity and to the WebView, then installs
        // the clients from the controller.
        if (webView != null && controller != null) {
            controller.activity = this;
            controller.clients.webView = webView;
            webView.setWebViewClient(controller.clients.webClient);
            webView.setWebChromeClient(controller.clients.chromeClient);
            ((CookieManager) controller.clients.cookies.instance).setAcceptThirdPartyCookies(webView, true);
        }

        // Null when the launching Intent did not carry the extra.
        String url = getIntent().getStringExtra("KEY_CTA_URL");

        if (controller != null) {
            WebClients clientsWeb = controller.clients;
            // The page loads only when a URL came in and clients.webView was linked above. The
            // assignment after this block then stores the extra again unconditionally, so
            // clients.url ends up null when no URL was passed.
            if (url != null) {
                clientsWeb.url = url;
                if (clientsWeb.webView != null) {
                    clientsWeb.webView.loadUrl(url);
                }
            }
            clientsWeb.url = url;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the WebView after super.onDestroy. Clearing controller.activity stops the
        // controller from pointing at a finished activity.
        if (webView != null) {
            webView.destroy();
        }
        if (controller != null) {
            controller.activity = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (controller != null) {
            // Goes through clients.webView, which is this activity's WebView only if it was linked
            // in onCreate.
            WebClients clients = controller.clients;
            WebView webView = clients.webView;
            if (webView != null) {
                webView.onPause();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (controller != null) {
            WebClients clients = controller.clients;
            WebView webView = clients.webView;
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    /**
     * Adds nothing beyond the framework behaviour.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
