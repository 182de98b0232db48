package com.unity3d.services.ads.gmascar.managers;

import app.controller.WebBrowserTabController;
import app.download.view.FilterView;
import app.module.AppContext;

/**
 * Kind 3 counts the browser's tab groups off the main thread; kind 4 shows the count in the tab
 * manager's title and enables "close all" when there is a tab.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object source;
    public final FilterView view;

    public a_2(int kind, Object source, FilterView view) {
        this.kind = kind;
        this.source = source;
        this.view = view;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            int count = ((WebBrowserTabController) source).getTabGroupCount();
            AppContext.post(new a_2(4, count, view));
            return;
        }
        view.setFilterChecked((Integer) source, true);
    }
}
