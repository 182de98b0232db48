package com.applovin.impl.sdk;

import com.drasavik.main.ui.presenter.BookmarksPresenter;

/** Kind 3 reloads the bookmark list after bookmarks were deleted. */
public final class b0_2 implements Runnable {
    public final BookmarksPresenter presenter;
    public final int kind;

    public b0_2(BookmarksPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        presenter.onFavoriteEmpty();
    }
}
