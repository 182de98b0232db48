/*
 * Decides whether the browser fragment's current page counts as a TikTok or Douyin page, reading
 * the WebView URL and the desktop-mode flag through the holder in host. host must be set before
 * isTikTokPage is called, because it is dereferenced without a check.
 */
package app.controller;

import app.browser.WebBrowserFragment2;
import app.browser.WebBrowserFragment2.WebBrowserFragmentHolder;
import app.media2.LogUtil;
import app.module.Logger;
import app.util2.FormatUtils;

import com.applovin.impl.a9_2;

public final class TikTokHostChecker {
    public static final Logger LOG = Logger.forClass(TikTokHostChecker.class);

    public WebBrowserFragmentHolder host;

    public final boolean isTikTokPage() {
        String host2 = null;
        String url = null;
        WebBrowserFragment2 fragment = this.host.outer;
        if (fragment.webView != null) {
            url = fragment.webView.getUrl();
        }
        a9_2.b("mIsInDesktopMode: ", fragment.desktopMode, LOG);
        if (fragment.desktopMode) {
            return false;
        }
        if (url == null) {
            return false;
        }

        host2 = FormatUtils.getHost2(url);
        if (host2 == null || (!host2.equalsIgnoreCase("www.tiktok.com") && !host2.equalsIgnoreCase("www.douyin.com"))) {
            LogUtil.logWithValue("No host or host is not tiktok/douyin. Host: ", host2, LOG);
            return false;
        }
        if (url.toLowerCase().contains("tiktok.com/@".toLowerCase()) || url.toLowerCase().contains("douyin.com/share".toLowerCase())) {
            LOG.info("from share url. do not show tips.");
            return false;
        }

        return true;
    }
}
