package com.drasavik.main.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.module.Logger;
import app.util2.FileUtils2;

import java.io.File;

/**
 * Background job that removes what the in-app browser's WebViews keep on disk between visits:
 * their HTTP and code caches under the app's cache folder.
 */
public class ClearWebBrowserCacheService extends JobIntentService {
    public static final Logger LOG = new Logger("ClearWebBrowserCacheService");

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        for (String name : new String[]{"WebView", "org.chromium.android_webview"}) {
            File dir = new File(getCacheDir(), name);
            if (dir.exists()) {
                LOG.debug("Clear web browser cache: " + dir.getAbsolutePath());
                FileUtils2.delete(dir);
            }
        }
    }
}
