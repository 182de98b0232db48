package androidx.fragment.app;

import app.controller.BookmarkController;
import app.data.Bookmark;
import app.download.view.AlbumListView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.BookmarksPresenter;

import java.util.ArrayList;

/**
 * Loads the bookmark list off the main thread (kind 3), then hands it to the bookmarks screen on
 * the main thread (kind 4).
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final BookmarksPresenter presenter;
    public final Object argument;

    public g_2(int kind, BookmarksPresenter presenter, Object argument) {
        this.kind = kind;
        this.presenter = presenter;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ArrayList<Bookmark> bookmarks = ((BookmarkController) argument).bookmarkStore.getAll();
                AppContext.post(new g_2(4, presenter, bookmarks));
                return;
            default:
                AlbumListView view = (AlbumListView) presenter.view;
                // The screen may have closed while the list was loading.
                if (view != null) {
                    view.showAlbums((ArrayList<Bookmark>) argument);
                }
        }
    }
}
