/*
 * Serves as one View.OnClickListener for several screens, choosing the action by kind: 0 runs an
 * optional Function0, 1 sends an analytics event and returns a floating player window to its
 * activity, 2 opens BookmarksActivity through the fragment's downloadLauncher, and any other kind
 * forwards the click to a title-bar button's action. onClick casts the target without checking, so
 * its type has to match the kind.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import app.browser.DownloadFromAppFragment;

import app.floating.ABLoopController;

import app.module.Logger;

import app.player.ui.FloatingWindowView;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.BookmarksActivity;

import kotlin.jvm.functions.Function0;

public final class ClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * kind and target must agree: a Function0 or null for 0, an ABLoopController for 1, a
     * DownloadFromAppFragment for 2, and a ButtonItem for anything else.
     */
    public ClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public ClickListener(TitleBar.ButtonItem buttonItem) {
        this.kind = 3;
        this.target = buttonItem;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                Function0 action = (Function0) obj;
                // A null target makes a kind 0 click do nothing.
                if (action != null) {
                    action.invoke();
                }
                return;
            case 1:
                ABLoopController aBLoopController = (ABLoopController) obj;
                // The event is sent before any check, so it is recorded even when no floating
                // window holder exists.
                Analytics.getInstance().sendEvent("click_full_screen_in_float", null);
                FloatingWindowView.ContextRef holder = aBLoopController.ref.getOuter().floatingViewHolder;
                if (holder != null) {
                    FloatingWindowView floatingWindowView = holder.owner;
                    // Returning to the activity is skipped when the window view has no context.
                    if (floatingWindowView.getContext() != null) {
                        floatingWindowView.returnToActivity();
                    }
                }
                return;
            case 2:
                DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) obj;
                Logger fragmentLogger = DownloadFromAppFragment.log;
                Intent intent = new Intent(downloadFromAppFragment.getContext(), BookmarksActivity.class);
                downloadFromAppFragment.downloadLauncher.launch(intent, null);
                return;
            // Covers kind 3 and any other value outside 0 to 2; target must be a ButtonItem.
            default:
                TitleBar.ButtonItem buttonItem = (TitleBar.ButtonItem) obj;
                if (buttonItem.action != null) {
                    buttonItem.action.onButtonClick(view);
                }
                return;
        }
    }
}
