/*
 * Runnable that deletes a batch of bookmarks by id through a BookmarkController. It then asks
 * AppContext to run a follow-up built from the presenter 100 milliseconds later.
 */
package app.callbacks;

import app.controller.BookmarkController;
import com.drasavik.main.ui.presenter.BookmarksPresenter;
import app.module.AppContext;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fields hold a presenter, an ArrayList of Long ids and a BookmarkController.
 */
public final class BookmarkSaveTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Serializable ids;
    public final Object callback;

    public BookmarkSaveTask(Object owner, Serializable ids, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This switch has only a default branch, so every kind value takes the same path.
        switch (kind) {
            default:
                BookmarksPresenter presenter = (BookmarksPresenter) this.owner;
                ArrayList idList = (ArrayList) this.ids;
                BookmarkController controller = (BookmarkController) this.callback;
                // Each element is cast to Long, and a non-Long element throws ClassCastException.
                // An empty list deletes nothing but still schedules the follow-up.
                for (int i = 0; i < idList.size(); i++) {
                    controller.deleteBookmark((Long) idList.get(i));
                }
                // This is posted only after the loop has made every delete call.
                AppContext.postDelayed(new com.applovin.impl.sdk.b0_2(presenter, 3), 100L);
                return;
        }
    }
}
