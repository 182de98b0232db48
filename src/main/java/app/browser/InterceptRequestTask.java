/*
 * Carries one service worker request from ServiceWorkerInterceptor to the browser fragment's
 * mediaBridge.detectM3u8ByContentType. run checks the fragment's state at the moment it executes,
 * not when the request was seen. It forwards the request URL only when the fragment is attached,
 * not hidden or paused, has a web view and a media bridge, and its current page is not on a
 * blocked host.
 */
package app.browser;

import android.webkit.WebResourceRequest;

public final class InterceptRequestTask implements Runnable {
    public final ServiceWorkerInterceptor interceptor;
    public final WebResourceRequest request;

    public InterceptRequestTask(ServiceWorkerInterceptor interceptor, WebResourceRequest webResourceRequest) {
        this.interceptor = interceptor;
        this.request = webResourceRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceWorkerInterceptor serviceWorkerInterceptor = this.interceptor;
        WebResourceRequest webResourceRequest = this.request;
        // A null web view or media bridge would break the calls below, so both are checked before
        // use; a detached fragment also returns here.
        if (serviceWorkerInterceptor.webFragment.isDetached() || this.interceptor.webFragment.webView == null || serviceWorkerInterceptor.webFragment.mediaBridge == null) {
            return;
        }
        WebBrowserFragment2 webBrowserFragment = serviceWorkerInterceptor.webFragment;
        // Hidden or paused fragments skip detection, so requests that arrive while the page is in
        // the background are dropped.
        if (webBrowserFragment.isHidden() || serviceWorkerInterceptor.webFragment.isPaused) {
            return;
        }
        WebBrowserFragment2 webBrowserFragment2 = serviceWorkerInterceptor.webFragment;
        // The check uses the URL the web view shows now, not the request URL, so while the page
        // itself is on a blocked host every request is dropped, whatever its target.
        if (WebBrowserFragment2.isBlockedHost(webBrowserFragment2.webView.getUrl())) {
            return;
        }
        // Only a visible page that is not blocked gets the request URL
        WebBrowserFragment2 webBrowserFragment3 = serviceWorkerInterceptor.webFragment;
        webBrowserFragment3.mediaBridge.detectM3u8ByContentType(webBrowserFragment3.webView, webResourceRequest.getUrl().toString());
    }
}
