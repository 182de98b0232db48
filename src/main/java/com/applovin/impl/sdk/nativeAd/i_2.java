package com.applovin.impl.sdk.nativeAd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Locale;

import storage.ThinkFile;

/**
 * Picks the files of a listing whose names end with one of the given extensions (any file when
 * none are given). Built with the address bar, it is the bookmarks screen's result: a picked
 * bookmark ("result_bookmark_url") goes back to the browser as the url to open in the tab.
 */
public final class i_2 implements ActivityResultCallback<ActivityResult> {
    public final String[] extensions;
    public Activity activity;

    public i_2(String... extensions) {
        this.extensions = extensions;
    }

    public i_2(Activity activity) {
        this.extensions = null;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // -1 is RESULT_OK; a cancelled result or one without a url keeps the address bar open.
        if (result.getResultCode() == -1 && data != null) {
            String url = data.getStringExtra("result_bookmark_url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }

    public final boolean a(ThinkFile file) {
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String name = file.getName();
        if (name == null) {
            return false;
        }
        name = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith(extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
