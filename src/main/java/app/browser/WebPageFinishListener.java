/*
 * When a web view finishes, reads its back-forward history to record the current page as the
 * fragment's last visited URL, logs it and posts a DeferredTextShower built with the fragment and
 * load time. With no usable history the continue-browsing view is hidden instead. The web view is
 * destroyed at the end in both cases.
 */
package app.browser;

import android.view.View;
import android.webkit.WebBackForwardList;

import app.media2.DispatchingCallback;
import app.module.AppContext;
import app.module.Logger;
import com.drasavik.main.ui.view.VDWebView;

public final class WebPageFinishListener implements VDWebView.FinishCallback {
    public final DownloadFromAppFragment fragment;
    public final VDWebView webView;
    public final long loadTime;

    public WebPageFinishListener(DownloadFromAppFragment fragment, VDWebView webView, long loadTime) {
        this.fragment = fragment;
        this.webView = webView;
        this.loadTime = loadTime;
    }

    @Override
    public final void onFinish() {
        Logger logger = DownloadFromAppFragment.log;
        VDWebView webView = this.webView;
        WebBackForwardList list = webView.copyBackForwardList();
        int size = list.getSize();
        DownloadFromAppFragment fragment = this.fragment;
        
        // An empty history or a negative current index takes the hide branch.
        if (size > 0 && list.getCurrentIndex() >= 0) {
            fragment.lastVisitUrl = list.getItemAtIndex(list.getCurrentIndex()).getUrl();
            DispatchingCallback.appendAndSend(new StringBuilder("showLastVisitUrl, url = "), fragment.lastVisitUrl, logger);
            // A history entry can have a null URL; then nothing is posted, though the null is
            // still stored and logged.
            if (fragment.lastVisitUrl != null) {
                AppContext.post(new DeferredTextShower(fragment, loadTime));
            }
        } else {
            fragment.continueBrowserView.setVisibility(View.GONE);
            logger.debug("showLastVisitUrl, webBackForwardList == 0.");
        }
        // The history was copied first, so destroying the web view comes after every read from it.
        webView.destroy();
    }
}
