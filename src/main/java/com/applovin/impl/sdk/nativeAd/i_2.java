package com.applovin.impl.sdk.nativeAd;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/** The bookmark picked on the bookmarks screen opens from the address bar. */
public final class i_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public i_2(WebBrowserEditUrlActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != -1 || data == null) {
            return;
        }
        String url = data.getStringExtra("result_bookmark_url");
        if (!TextUtils.isEmpty(url)) {
            ((WebBrowserEditUrlActivity) target).navigateToUrl(url, false);
        }
    }
}
