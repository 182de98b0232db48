/*
 * When run, swaps the floating download button from its detecting look to the found-video badge.
 */
package com.applovin.impl;

import android.view.View;

import app.browser.WebBrowserFragment2;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

/** Kind 3: videos were found on the page, so the download button shows its video badge. */
public final class f9_2 implements Runnable {
    public final WebBrowserFragment2 fragment;
    public final int kind;

    public f9_2(WebBrowserFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovableFloatingActionButtonLayout layout = fragment.floatingButtonLayout;
        // The layout may not exist at this point, and then the swap is skipped.
        if (layout != null) {
            layout.detectingView.setVisibility(View.GONE);
            // Alpha 1 shows the main button fully opaque again.
            layout.mainFab.setAlpha(1.0f);
            layout.detectedVideoLayout.setVisibility(View.VISIBLE);
        }
    }
}
