package com.applovin.impl.mediation;

import android.webkit.WebView;

/**
 * Runnable that runs script on a page. Kind 3: gives the detection script the m3u8 urls the app
 * found by content type, as [{"m3u8_url": ...}], through its onM3u8UrlsDetected function.
 */
public final class w_2 implements Runnable {
    public final int kind;
    public final WebView webView;
    public final String json;

    public w_2(int kind, WebView webView, String json) {
        this.kind = kind;
        this.webView = webView;
        this.json = json;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default:
                webView.evaluateJavascript("window.onM3u8UrlsDetected && window.onM3u8UrlsDetected(" + json + ");", null);
                break;
        }
    }
}
