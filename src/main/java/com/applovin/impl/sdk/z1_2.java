package com.applovin.impl.sdk;

import android.text.TextUtils;
import android.webkit.WebView;

import app.download.view.DownloadTaskView;
import app.media3.MediaDetector;
import app.module.AppContext;

import detector.GlobalConfigStore;

import java.util.ArrayList;

/**
 * Runnable that dispatches on kind. Kind 1: the downloaded list's hosts are loaded, so the filter
 * sheet opens with them. Kind 2: a page finished loading in a detector's web view;
 * the detection script kept from the config server is read and run on the page, on the main
 * thread, with its console output sent to the app's log.
 */
public final class z1_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public z1_2(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((DownloadTaskView) first).showFilterDialog((ArrayList<String>) second);
                break;
            case 2:
            default: {
                String url = (String) first;
                WebView webView = (WebView) second;
                String script = GlobalConfigStore.prefs.getString(AppContext.application, "common_js", null);
                if (TextUtils.isEmpty(script)) {
                    MediaDetector.logger.info("No detection script yet for " + url);
                    return;
                }
                String js = MediaDetector.replaceConsoleLog(script);
                AppContext.post(() -> webView.evaluateJavascript(js, null));
                break;
            }
        }
    }
}
