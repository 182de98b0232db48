package com.ironsource.mediationsdk;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.browser.WebBrowserFragment2;
import app.controller.AppSettings;
import app.controller.WebBrowserTabController;
import app.download.task.NotifyWebPageChangedRunnable;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.VDWebView;

/**
 * Kind 1 tells the tab host that a tab finished loading, handing over its WebView for a snapshot
 * (null for the home page). Kind 2 opens a link in a new tab, opened from the current tab.
 */
public final class x_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object argument;

    public x_2(WebBrowserFragment2 fragment, Fragment parent, VDWebView view, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.target = parent;
        this.argument = view;
    }

    public x_2(WebBrowserPresenter presenter, Context context, String url) {
        this.kind = 2;
        this.owner = presenter;
        this.target = context;
        this.argument = url;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            WebBrowserFragment2 fragment = (WebBrowserFragment2) owner;
            ((WebBrowserFragment2.TabHostCallback) target).onTabViewSelected(fragment.tabId, (VDWebView) argument);
            return;
        }
        Context context = (Context) target;
        long tabId = WebBrowserTabController.getInstance(context).insertTab(AppSettings.getCurrentTabId(context));
        AppContext.post(new NotifyWebPageChangedRunnable((WebBrowserPresenter) owner, tabId, (String) argument));
    }
}
