package com.ironsource.lifecycle;

import android.view.View;

import app.browser.WebBrowserFragment2;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

/**
 * Kind 2: no media is detected on this page (a blocked host, or detection failed), so the download
 * button shows neither the detecting look nor a video badge.
 */
public final class f_2 implements Runnable {
    public final WebBrowserFragment2 fragment;
    public final int kind;

    public f_2(WebBrowserFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovableFloatingActionButtonLayout layout = fragment.floatingButtonLayout;
        if (layout != null) {
            layout.detectingView.setVisibility(View.GONE);
            layout.mainFab.setAlpha(1.0f);
            layout.detectedVideoLayout.setVisibility(View.GONE);
            layout.detectedVideoTipView.setVisibility(View.GONE);
        }
    }
}
