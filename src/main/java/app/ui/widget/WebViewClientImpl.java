/*
 * WebViewClient for the login bottom sheet's web view. It shows each starting URL in the sheet.
 * When a real page finishes loading, it schedules a delayed task on the sheet, at most once per
 * URL per second. Errors are only logged, SSL errors cancel the load, and navigation to
 * about:blank is blocked.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import app.controller.DelayedTask;
import app.media2.LogUtil;

import app.module.Logger;

import java.util.HashMap;

import webview.dialog.WebViewClientBase;

public final class WebViewClientImpl extends WebViewClientBase {
    public final LoginBottomSheet owner;

    public WebViewClientImpl(LoginBottomSheet owner) {
        super();
        this.owner = owner;
    }

    @Override // webview.dialog.BaseWebViewClient, android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        Logger logger = LoginBottomSheet.LOG;
        logger.debug("onPageFinished, url: " + url + ", view.url: " + webView.getUrl());
        LoginBottomSheet owner = this.owner;
        HashMap urlLoadTimes = owner.urlLoadTimes;
        logger.debug("onUrlLoaded url==>" + url);
        // The time is stored only after a callback passes the check, so the window runs from the
        // last accepted callback: one accepted at 10000 ms makes a repeat at 10400 ignored and one
        // at 11200 pass.
        Long lastLoaded = (Long) urlLoadTimes.get(url);
        // Ignore repeated callbacks for the same url within one second
        if (lastLoaded != null && SystemClock.elapsedRealtime() - lastLoaded < 1000L) {
            LogUtil.log("Already trigger onUrlLoaded for url ", url, logger);
            return;
        }
        urlLoadTimes.put(url, SystemClock.elapsedRealtime());
        // Only a finished URL equal to the view's current URL counts, which skips about:blank and
        // pages the view has already moved past. The Handler binds to the calling thread's looper
        // and runs DelayedTask(owner, 5) one second later.
        if (!"about:blank".equals(url) && url != null && url.equals(webView.getUrl())) {
            new Handler().postDelayed(new DelayedTask(owner, 5), 1000L);
        }
    }

    @Override // webview.dialog.BaseWebViewClient, android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtil.log("==> onPageStarted, url:", url, LoginBottomSheet.LOG);
        super.onPageStarted(webView, url, favicon);
        LoginBottomSheet loginBottomSheet = this.owner;
        // Starts from any other WebView, and null URLs, leave the URL text unchanged.
        if (webView == loginBottomSheet.webView && url != null) {
            loginBottomSheet.urlTextView.setText(url);
        }
    }

    @Override // webview.dialog.BaseWebViewClient, android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Logger logger = LoginBottomSheet.LOG;
        StringBuilder sb = new StringBuilder("onReceivedError, errorCode: ");
        sb.append(errorCode);
        sb.append(", description: ");
        sb.append(description);
        sb.append(", url: ");
        sb.append(failingUrl);
        logger.error(sb.toString(), null);
    }

    @Override // webview.dialog.BaseWebViewClient, android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        LoginBottomSheet.LOG.debug("onReceivedSslError");
        // Cancelling makes the page load fail instead of continuing past the certificate error.
        handler.cancel();
    }

    @Override // webview.dialog.BaseWebViewClient, android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger logger = LoginBottomSheet.LOG;
        logger.debug("==> shouldOverrideUrlLoading, url:" + url);
        // Returning true for about:blank stops the view from loading it; every other URL is left
        // to the base class.
        if (!"about:blank".equals(url)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        logger.debug("Don't go to about:blank");
        return true;
    }
}
