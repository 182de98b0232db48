package com.belrivia.ng.sdk.views;

import android.content.Intent;
import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.floating.ABLoopController;
import app.floating.FloatingVideoPlayManagerImpl;
import app.module.Logger;
import app.player.ui.FloatingWindowView;

import com.inmobi.media.C3;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

/**
 * A single listener for five kinds of target, chosen by mode. The target must match the type that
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
            case 0:
                BottomTipsDialogFragment dialog = (BottomTipsDialogFragment) target;
                dialog.playSoundEffect(0);
                // Skipping is left to the listener; with no listener set, only the sound plays.
                BottomTipsDialogFragment.OnSkipListener onSkipListener = dialog.skipListener;
                if (onSkipListener != null) {
                    onSkipListener.onSkip();
                }

                return;
            case 1:
                FloatingVideoPlayManagerImpl floatingVideoPlayManagerImpl = ((ABLoopController) target).callback.manager;
                // Pending callbacks and messages are dropped before the window is torn down, so
                // nothing queued runs against a destroyed view.
                floatingVideoPlayManagerImpl.handler.removeCallbacksAndMessages(null);
                FloatingWindowView.FloatingViewHolder floatingViewHolder = floatingVideoPlayManagerImpl.floatingViewHolder;
                if (floatingViewHolder != null) {
                    FloatingWindowView floatingWindowView = floatingViewHolder.owner;
                    // The window is destroyed only when it still has a context. With no view
                    // holder, nothing happens.
                    if (floatingWindowView.getContext() != null) {
                        floatingWindowView.destroy();
                    }
                }
                return;
            case 2:
                DownloadFromAppFragment homeFragment = (DownloadFromAppFragment) target;
                Logger logger = DownloadFromAppFragment.log;
                Intent intent = new Intent(homeFragment.getContext(), WebBrowserNavigationActivity.class);
                homeFragment.navigationLauncher.a(intent, null);
                return;
            case 3:
                C3.a((C3) target, view);
                return;
            // Any mode above 3 lands here: it reapplies the title bar's current button mode, or
            // View when none is set.
            default:
                TitleBar titleBar = (TitleBar) target;
                TitleBar.ButtonMode buttonMode = titleBar.buttonMode;
                if (buttonMode != null) {
                    titleBar.setButtonMode(buttonMode);
                } else {
                    titleBar.setButtonMode(TitleBar.ButtonMode.View);
                }
        }
    }
}
