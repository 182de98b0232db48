package com.ironsource;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.browser.DownloadFromAppFragment;

/**
 * Holds a fragment for a callback: the cast device list keeps its picker fragment in b, and the
 * "result_open_browser" result opens the detected link of a DownloadFromAppFragment in a browser
 * tab.
 */
public final class lk_2 implements FragmentResultListener {
    public final Object b;

    public lk_2(Object target) {
        this.b = target;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        DownloadFromAppFragment fragment = (DownloadFromAppFragment) b;
        fragment.openWebBrowserTab(-1L, fragment.currentUrl);
    }
}
