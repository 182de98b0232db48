/*
 * Handles a click in one of three ways chosen by mode. Mode 1 clears the floating player's pending
 * handler work and destroys its floating window. Mode 2 opens WebBrowserNavigationActivity through
 * the home fragment's galleryLauncher. Every mode other than 1 and 2, including 0 and negative
 * values, treats the target as a TitleBar and restores its earlier title mode.
 */
package com.belrivia.ng.sdk.views;

import android.content.Intent;
import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.floating.ABLoopController;
import app.floating.FloatingVideoPlayManagerImpl;
import app.module.Logger;
import app.player.ui.FloatingWindowView;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

/**
 * A single listener for three kinds of target, chosen by mode. The target must match the type that
 * branch casts to.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ToolbarClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        Object target = this.target;
        switch (currentMode) {
            case 1:
                FloatingVideoPlayManagerImpl floatingVideoPlayManagerImpl = ((ABLoopController) target).ref.getOuter();
                // Passing null removes every pending callback and message on that handler before
                // the window goes away.
                floatingVideoPlayManagerImpl.handler.removeCallbacksAndMessages(null);
                FloatingWindowView.ContextRef floatingViewHolder = floatingVideoPlayManagerImpl.floatingViewHolder;
                // With no holder, only the handler is cleared and no window is destroyed.
                if (floatingViewHolder != null) {
                    FloatingWindowView floatingWindowView = floatingViewHolder.owner;
                    // A window view with no context is left alone.
                    if (floatingWindowView.getContext() != null) {
                        floatingWindowView.destroy();
                    }
                }
                return;
            case 2:
                DownloadFromAppFragment homeFragment = (DownloadFromAppFragment) target;
                Logger logger = DownloadFromAppFragment.log;
                Intent intent = new Intent(homeFragment.getContext(), WebBrowserNavigationActivity.class);
                // The result of the navigation screen comes back through galleryLauncher's
                // registered callback.
                homeFragment.galleryLauncher.launch(intent);
                return;
            // Any mode above 2 lands here: it goes back to the title bar's previous mode, or to
            // View when there is none.
            default:
                TitleBar titleBar = (TitleBar) target;
                // For example, a title bar that never recorded a previous mode has null here and
                // falls back to TitleMode.View.
                TitleBar.TitleMode previousMode = titleBar.previousTitleMode;
                if (previousMode != null) {
                    titleBar.setTitleMode(previousMode);
                } else {
                    titleBar.setTitleMode(TitleBar.TitleMode.View);
                }
        }
    }
}
