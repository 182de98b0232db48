/*
 * Writes each bookmark's index in the given list to the controller's bookmark store as that
 * bookmark's position, so the list's current order becomes the stored order.
 */
package com.applovin.impl;

import app.controller.BookmarkController;
import app.data.Bookmark;

import com.drasavik.main.ui.presenter.BookmarksPresenter;

import java.util.ArrayList;

/**
 * Stores the order of a reordered bookmark list: each bookmark's position becomes its index.
 */
public final class ka_2 implements Runnable {
    public final BookmarksPresenter presenter;
    public final ArrayList bookmarks;
    public final BookmarkController controller;
    public final int kind;

    public ka_2(BookmarksPresenter presenter, ArrayList bookmarks, BookmarkController controller, int kind) {
        this.presenter = presenter;
        this.bookmarks = bookmarks;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (int i = 0; i < bookmarks.size(); i++) {
            // Index i is the position, so the first bookmark gets 0, the second 1, and so on; an
            // empty list writes nothing, and an element that is not a Bookmark makes the cast
            // throw.
            controller.bookmarkStore.updatePosition(((Bookmark) bookmarks.get(i)).id, i);
        }
    }
}
