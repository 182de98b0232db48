package com.ironsource;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.WebBrowserFragment2;

/**
 * Kind 2: the bookmarks screen's answer to the browser tab; a bookmark picked there
 * ("result_bookmark_url") opens in the tab.
 */
public final class ck_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ck_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 2: {
                WebBrowserFragment2 fragment = (WebBrowserFragment2) target;
                Intent data = result.getData();
                // -1 is RESULT_OK; a cancelled result or one without a url leaves the page as it is.
                if (result.getResultCode() == -1 && data != null) {
                    String url = data.getStringExtra("result_bookmark_url");
                    if (!TextUtils.isEmpty(url)) {
                        fragment.navigateUrl(url);
                    }
                }
                return;
            }
            default:
        }
    }
}
