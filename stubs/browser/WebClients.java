// Stand-in for the web view clients holder of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): the clients, cookies, web view and url of one browser screen.
package browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import wrapper.CookieManagerWrapper;

public final class WebClients {
    public final WebViewClient webClient;
    public final WebChromeClient chromeClient;
    public final CookieManagerWrapper cookies;
    public WebView webView;
    public String url;

    public WebClients(WebViewClient webClient, WebChromeClient chromeClient, CookieManagerWrapper cookies) {
        this.webClient = webClient;
        this.chromeClient = chromeClient;
        this.cookies = cookies;
    }
}
