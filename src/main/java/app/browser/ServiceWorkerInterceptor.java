/*
 * Watches requests made by service workers on behalf of the browser fragment. Each request is
 * logged and handed to an InterceptRequestTask through AppContext.post, and the method returns
 * null at once. The hand-off keeps the fragment checks and detection out of this callback, which
 * Android calls on a background thread.
 */
package app.browser;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import app.module.AppContext;

public final class ServiceWorkerInterceptor extends ServiceWorkerClient {
    public final WebBrowserFragment2 webFragment;

    public ServiceWorkerInterceptor(WebBrowserFragment2 webBrowserFragment) {
        this.webFragment = webBrowserFragment;
    }

    @Override // android.webkit.ServiceWorkerClient
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
        WebBrowserFragment2.LOG.debug("ServiceWorker shouldInterceptRequest, method: " + webResourceRequest.getMethod() + ", main frame: " + webResourceRequest.isForMainFrame() + ", url:" + webResourceRequest.getUrl());
        AppContext.post(new InterceptRequestTask(this, webResourceRequest));
        // Returning null substitutes no response, so WebView loads the request itself as usual.
        return null;
    }
}
