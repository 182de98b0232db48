/*
 * Stamps the browser fragment's lastWebViewClickTime from the elapsed-realtime clock on each
 * confirmed single tap. Returning false reports the tap as not consumed.
 */
package app.browser;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class WebViewTapListener extends GestureDetector.SimpleOnGestureListener {

    public final WebBrowserFragment2 webView;

    public WebViewTapListener(WebBrowserFragment2 fragment) {
        super();

        this.webView = fragment;
    }

    @Override
    public final boolean onSingleTapConfirmed(@NonNull MotionEvent motionEvent) {
        WebBrowserFragment2.LOG.debug("WebView clicked!");

        this.webView.lastWebViewClickTime = SystemClock.elapsedRealtime();

        return false;
    }
}
