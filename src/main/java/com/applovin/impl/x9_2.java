package com.applovin.impl;

import android.view.View;

import app.browser.DownloadedTabFragment;
import app.browser.WebBrowserFragment2;
import app.controller.AppSettings;

import com.drasavik.main.ui.activity.MainActivity;

import widget.TabHolder;

/**
 * Runnable that dispatches on kind. 1: MainActivity shows the Downloaded tab's red dot while
 * completed downloads wait unchecked and the tab is not the current one. 4: a browser page refreshes
 * its detected video count after the detector's state changed.
 */
public final class x9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                if (activity.isFinishing() || activity.getTabDelegate() == null) {
                    return;
                }
                TabHolder holder = activity.getTabDelegate().findHolder("Downloaded");
                if (holder == null || holder.redDotView == null) {
                    return;
                }
                int notChecked = AppSettings.prefs.getInt(activity, 0, "download_complete_not_checked_count");
                boolean current = activity.getCurrentFragment() instanceof DownloadedTabFragment;
                holder.redDotView.setVisibility(notChecked > 0 && !current ? View.VISIBLE : View.GONE);
                break;
            }
            case 4:
            default: {
                WebBrowserFragment2.MenuHostCallback callback = (WebBrowserFragment2.MenuHostCallback) target;
                if (callback.fragment.isAdded()) {
                    callback.fragment.refreshVideoCount();
                }
                break;
            }
        }
    }
}
