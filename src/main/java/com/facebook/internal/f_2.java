package com.facebook.internal;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.view.MediaControlView;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/** The tab manager's address bar result: the url it returns opens in a new tab. */
public final class f_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public f_2(WebBrowserManageTabActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        Intent data = result.getData();
        if (result.getResultCode() == -1 && data != null && data.getStringExtra("url") != null) {
            ((MediaControlView) activity.presenterHolder.getPresenter()).onMediaTitle(data.getStringExtra("url"));
        }
    }
}
