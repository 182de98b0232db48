/*
 * Web view client for the owner fragment's secondary web view. It reports page starts, page
 * finishes and loaded resources to the owner's mediaBridge, and it can answer ad requests with an
 * empty body. Every mediaBridge report is skipped while the owner's isBlockedHostFlag is set. Ad
 * blocking depends only on the stored preference and AdUrlMatcher, not on that flag.
 */
package app.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.adblock.AdUrlMatcher;
import app.controller.AppSettings;
import app.media2.LogUtil;

import java.io.ByteArrayInputStream;

public final class AdBlockWebViewClient extends WebViewClient {
    public final WebBrowserFragment2 owner;

    public AdBlockWebViewClient(WebBrowserFragment2 browserFragment2) {
        this.owner = browserFragment2;
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        LogUtil.log("webview2, onLoadResource: ", str, WebBrowserFragment2.LOG);
        if (!this.owner.isBlockedHostFlag) {
            this.owner.mediaBridge.detectM3u8ByContentType(webView, str);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        WebBrowserFragment2.LOG.debug("onPageFinished in WebView 2. WebView url: " + webView.getUrl());
        // Reports only when the finished URL equals the view's current URL, so a finish for a page
        // the view has already left is dropped. Null and about:blank are skipped, and here the
        // about:blank test is case-sensitive, unlike in onPageStarted.
        if (!this.owner.isBlockedHostFlag && str != null && str.equals(webView.getUrl()) && !str.equals("about:blank")) {
            this.owner.mediaBridge.onUrlLoaded(this.owner.secondaryWebView, str);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if ("about:blank".equalsIgnoreCase(str) || this.owner.isBlockedHostFlag) {
            return;
        }
        this.owner.mediaBridge.onUrlLoading(this.owner.secondaryWebView, str);
        WebBrowserFragment2.applyForceIosMode(this.owner, webView, str);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebBrowserFragment2.LOG.debug("webview2, shouldInterceptRequest, request name:" + webResourceRequest.getMethod() + ", request url:" + webResourceRequest.getUrl());
        Context context = this.owner.getContext();
        // Ad requests get an empty response when ad interception is on
        if (AppSettings.prefs.getBoolean(context, "intercept_browser_ad_enabled", false) && AdUrlMatcher.isAdUrl(webResourceRequest.getUrl().toString())) {
            // A non-null response replaces the network fetch. The preference defaults to false, so
            // nothing is blocked until it is turned on.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        // The default returns null, which lets the WebView load the request normally.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
