package app.browser;

import android.webkit.WebView;

/** Helpers that work for one browser tab reach its fragment and its page through this. */
public final class BrowserTab {

    public static class PageClient {
        public final WebBrowserFragment2 outer;

        public PageClient(WebBrowserFragment2 outer) {
            this.outer = outer;
        }

        /** The tab's url, or null once its WebView is destroyed. */
        public final String getUrl() {
            WebView webView = outer.webView;
            return webView != null ? webView.getUrl() : null;
        }
    }
}
