/*
 * Routes selection actions of a bookmark list to background jobs. Each action queues qf_2,
 * DeferredAction or oj_2 on the background executor. onDeselectItem instead deletes the bookmark
 * on the calling thread and then queues the refresh. onViewAttached fetches the shared
 * BookmarkController instance for the view's context.
 */
package com.drasavik.main.ui.presenter;

import com.applovin.impl.qf_2;
import com.ironsource.oj_2;

import app.controller.BookmarkController;
import app.download.DeferredAction;
import app.download.view.SelectAllView;
import app.download.view.TagView;
import app.module.AppExecutors;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;

public class WebBrowserHomePresenter extends BasePresenter implements SelectAllView {
    public BookmarkController tabDatabase;

    @Override
    public final void onSelectAllDone() {
        AppExecutors.BACKGROUND.execute(new qf_2(this, 3));
    }

    @Override
    public final void onSelectAllItem(long fileId) {
        // Like onSelectAllDone, this queues its job without checking for an attached view.
        AppExecutors.BACKGROUND.execute(new DeferredAction(this, fileId, 1));
    }

    @Override
    public final void onDeselectItem(long fileId) {
        if(view == null) {
            return;
        }

        // onViewAttached must have run first so that tabDatabase is set. The delete completes before
        // the refresh is queued, so the refresh sees it.
        tabDatabase.deleteBookmark(fileId);
        onSelectAllCancel();
    }

    @Override
    public final void onSelectAllCancel() {
        if(view == null) {
            return;
        }

        AppExecutors.BACKGROUND.execute(new oj_2(this, 1));
    }

    /**
     * No task is held, so there is nothing to cancel.
     */
    @Override
    public final void onPresenterDestroyed() {

    }

    @Override
    public final void onViewAttached(BaseView view) {
        TagView typedView = (TagView)view;
        tabDatabase = BookmarkController.getInstance(typedView.getContext());
    }
}
