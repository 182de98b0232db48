/*
 * Runnable that restores a VDWebView's saved Bundle state and then tells the callback it has
 * finished.
 */
package app.ui.widget;

import android.os.Bundle;
import android.webkit.WebBackForwardList;

import app.module.Logger;

import com.drasavik.main.ui.view.VDWebView;

public final class WebStateRestorer implements Runnable {
    public final VDWebView webView;
    public final Bundle state;
    public final VDWebView.RestoreCallback callback;

    public WebStateRestorer(VDWebView webView, Bundle state, VDWebView.RestoreCallback callback) {
        this.webView = webView;
        this.state = state;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = VDWebView.LOG;
        // restoreState returns null when restoring fails, but onFinish is called either way, so
        // the callback cannot tell success from failure.
        WebBackForwardList list = this.webView.restoreState(this.state);
        if (list != null) {
            list.getSize();
        }
        this.callback.onFinish();
    }
}
