/*
 * Loads the browser home page in two passes: kind 1 gathers the bookmarks and the tab group count
 * together and posts a kind-2 copy holding both, so the page gets them in one main-thread step.
 */
package com.ironsource;

import app.controller.WebBrowserTabController;
import app.data.Bookmark;
import app.download.view.TagView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import java.util.ArrayList;

/**
 * Kind 1 reads the bookmarks and counts the tab groups off the main thread; kind 2 shows both on
 * the browser home page.
 */
public final class oj_2 implements Runnable {
    public final WebBrowserHomePresenter presenter;
    public final int kind;
    /**
     * Null and 0 from the two-argument constructor; filled only for the showing pass.
     */
    public final ArrayList<Bookmark> bookmarks;
    public final int tabCount;

    public oj_2(WebBrowserHomePresenter presenter, int kind) {
        this(presenter, kind, null, 0);
    }

    public oj_2(WebBrowserHomePresenter presenter, int kind, ArrayList<Bookmark> bookmarks, int tabCount) {
        this.presenter = presenter;
        this.kind = kind;
        this.bookmarks = bookmarks;
        this.tabCount = tabCount;
    }

    @Override
    public final void run() {
        TagView view = (TagView) presenter.view;
        // A detached view drops either pass, and the posted copy checks the view again before
        // showing.
        if (view == null) {
            return;
        }
        if (kind == 1) {
            ArrayList<Bookmark> list = presenter.tabDatabase.bookmarkStore.getAll();
            int count = WebBrowserTabController.getInstance(view.getContext()).getTabGroupCount();
            AppContext.post(new oj_2(presenter, 2, list, count));
            return;
        }
        view.showTags(bookmarks);
        view.onTagSelected(tabCount);
    }
}
