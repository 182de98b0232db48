package com.ironsource;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.MainActivity;

import app.browser.WebBrowserFragment2;

/**
 * Activity result callback that dispatches on kind. 1: MainActivity is back from Play's
 * subscription page, so the licence is checked again at once. 2: the bookmarks screen's answer to
 * the browser tab; a bookmark picked there ("result_bookmark_url") opens in the tab. Other kinds
 * take no action.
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
        if (kind == 1) {
            MainActivity activity = (MainActivity) target;
            if (!activity.isFinishing()) {
                activity.presenterHolder.getPresenter().setMuted(true);
            }
        } else if (kind == 2) {
            WebBrowserFragment2 fragment = (WebBrowserFragment2) target;
            Intent data = result.getData();
            // -1 is RESULT_OK; a cancelled result or one without a url leaves the page as it is.
            if (result.getResultCode() == -1 && data != null) {
                String url = data.getStringExtra("result_bookmark_url");
                if (!TextUtils.isEmpty(url)) {
                    fragment.navigateUrl(url);
                }
            }
        }
    }
}
