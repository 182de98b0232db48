package com.applovin.impl.sdk;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DownloadFromAppFragment;

/** Back from the settings the home tab opened: the search engine may have changed, so its icon follows. */
public final class f0_2 implements ActivityResultCallback<ActivityResult> {
    public final DownloadFromAppFragment fragment;

    public f0_2(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (fragment.isAdded()) {
            fragment.updateSearchEngineIcon();
        }
    }
}
