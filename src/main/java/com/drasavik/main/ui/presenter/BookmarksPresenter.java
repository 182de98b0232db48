/*
 * Presenter for an AlbumListView that answers each FavoriteView callback by queuing one runnable
 * on AppExecutors.backgroundExecutor. Each handler does nothing when no view is attached.
 * Otherwise it fetches the BookmarkController for the view's context and passes it, the presenter
 * and the callback's arguments to the runnable, so each call returns before the work is done.
 */
package com.drasavik.main.ui.presenter;

import androidx.fragment.app.g_2;

import com.applovin.impl.ka_2;

import app.callbacks.BookmarkSaveTask;
import app.controller.BookmarkController;
import app.download.task.LoadBookmarkRunnable;
import app.download.task.UpdateBookmarkRunnable;
import app.download.view.AlbumListView;
import app.download.view.FavoriteView;
import app.module.AppExecutors;
import app.mvp.BasePresenter;

import java.util.ArrayList;

public class BookmarksPresenter extends BasePresenter<AlbumListView>
    implements FavoriteView {

  @Override
  public void showFavorites(ArrayList favorites) {
    AlbumListView view = (AlbumListView) this.view;
    if (view == null) {
      return;
    }
    BookmarkController controller = BookmarkController.getInstance(view.getContext());
    ka_2 runnable = new ka_2(this, favorites, controller, 2);
    AppExecutors.backgroundExecutor.execute(runnable);
  }

  @Override
  public void onFavoriteAdded(long id) {
    AlbumListView view = (AlbumListView) this.view;
    if (view == null) {
      return;
    }
    // The local variable shadows the class name, so the static call has to spell out the full
    // package path.
    BookmarkController BookmarkController = app.controller.BookmarkController.getInstance(view.getContext());
    LoadBookmarkRunnable runnable = new LoadBookmarkRunnable(this, BookmarkController, id);
    AppExecutors.backgroundExecutor.execute(runnable);
  }

  @Override
  public void onFavoriteEmpty() {
    AlbumListView view = (AlbumListView) this.view;
    if (view == null) {
      return;
    }
    BookmarkController BookmarkController = app.controller.BookmarkController.getInstance(view.getContext());
    g_2 save = new g_2(3, this, BookmarkController);
    AppExecutors.backgroundExecutor.execute(save);
  }

  @Override
  public void onFavoriteRemoved(ArrayList selection) {
    AlbumListView view = (AlbumListView) this.view;
    if (view == null) {
      return;
    }
    BookmarkController BookmarkController = app.controller.BookmarkController.getInstance(view.getContext());
    BookmarkSaveTask runnable = new BookmarkSaveTask(this, selection, BookmarkController, 1);
    AppExecutors.backgroundExecutor.execute(runnable);
  }

  /**
   * The new title and new URL go to UpdateBookmarkRunnable with the bookmark id; nothing here
   * checks either of them for null or empty.
   */
  @Override
  public void onFavoriteEdited(long id, String newTitle, String newUrl) {
    AlbumListView view = (AlbumListView) this.view;
    if (view == null) {
      return;
    }
    BookmarkController BookmarkController = app.controller.BookmarkController.getInstance(view.getContext());
    UpdateBookmarkRunnable runnnable = new UpdateBookmarkRunnable(this, BookmarkController, id,
        newTitle, newUrl);
    AppExecutors.backgroundExecutor.execute(runnnable);
  }
}
