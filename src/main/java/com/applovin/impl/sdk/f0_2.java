package com.applovin.impl.sdk;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DownloadFromAppFragment;

/**
 * Back from the address bar the home tab opened: a link of an app the home tab detects starts its
 * detection, any other url opens in the browser tab; the search engine may have changed, so its
 * icon follows.
 */
public final class f0_2 implements ActivityResultCallback<ActivityResult> {
    public final DownloadFromAppFragment fragment;

    public f0_2(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateSearchEngineIcon();
        Intent data = result.getData();
        String url = data != null && result.getResultCode() == -1 ? data.getStringExtra("url") : null;
        if (url == null) {
            return;
        }
        int appType = com.apm.insight.runtime.q_2.d(url);
        if (appType != 8) {
            fragment.onAppDetected(appType, url);
        } else {
            fragment.openWebBrowserTab(data.getLongExtra("select_tab_id", -1L), url);
        }
    }
}
