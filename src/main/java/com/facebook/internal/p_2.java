package com.facebook.internal;

import app.listener.AdShownHandler;
import app.listener.ScrollToTabRunnable;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/**
 * Runnable that dispatches on kind. 1: the tab manager's bottom banner took its room, so the tab
 * list scrolls the selected tab back into view.
 */
public final class p_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        WebBrowserManageTabActivity activity = ((AdShownHandler) target).activity;
        new ScrollToTabRunnable(activity, activity.tabAdapter.selectedIndex, activity.tabAdapter.tabs).run();
    }
}
