// Stand-in for the web view client of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it keeps the screen's host name and back/forward buttons in
// step with the page.
package browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

import config.AppSettings;

public final class BrowserWebViewClient extends WebViewClient {
    public final AppSettings settings;

    public BrowserWebViewClient(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view.getContext() instanceof BrowserActivity) {
            BrowserActivity activity = (BrowserActivity) view.getContext();
            activity.hostnameView.setText(activity.controller.formatter.hostOf(url));
            activity.controller.clients.url = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view.getContext() instanceof BrowserActivity) {
            BrowserActivity activity = (BrowserActivity) view.getContext();
            activity.backButton.setEnabled(view.canGoBack());
            activity.forwardButton.setEnabled(view.canGoForward());
        }
    }
}
