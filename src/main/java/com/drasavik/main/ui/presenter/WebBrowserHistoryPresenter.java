/*
 * Manages a history screen through a SortPanelView. Starting the view reloads history on the
 * background executor, onControlSeek deletes entries by a time value with a DeleteHistoryTask, and
 * onControlStart runs a ClearHistoryTask. Both task callbacks lead into reloadHistory, so the list
 * is rebuilt after each change. Failures are either logged or shown as the sort label. The running
 * tasks are kept in fields so onPresenterDestroyed can cancel them and drop their listeners.
 */
package com.drasavik.main.ui.presenter;

import com.applovin.impl.pf_2;

import app.data.BrowserDatabase;
import app.download.view.ControlView;
import app.download.view.SortPanelView;
import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.task.ClearHistoryTask;
import app.task.DeleteHistoryTask;
import app.mvp.view.BaseView;

public class WebBrowserHistoryPresenter extends BasePresenter implements ControlView {
    public static final Logger LOG = new Logger("WebBrowserHistoryPresenter");
    public BrowserDatabase browserDatabase;
    public DeleteHistoryTask deleteHistoryTask;
    public ClearHistoryTask loadTabsTask;

    public final DeleteHistoryTask.DeleteListener deleteHistoryCallback = new DeleteHistoryTask.DeleteListener() {
        @Override
        public final void onResult(boolean found) {
            // Only a successful delete reloads; a failure is logged and the list is left as it
            // was.
            if (found) {
                reloadHistory();
            } else {
                LOG.error("Failed to delete browser history!", null);
            }

        }
    };

    public final ClearHistoryTask.ClearHistoryListener tabsCallback = new ClearHistoryTask.ClearHistoryListener() {
        @Override
        public final void onResult(boolean removed) {
            SortPanelView view = (SortPanelView) WebBrowserHistoryPresenter.this.view;
            if(view == null) {
                return;
            }

            // The removed flag is not checked, so any result shows the sort panel and then
            // reloads.
            view.showSortPanel();
            reloadHistory();
        }

        @Override
        public final void onError(String errorMessage) {
            SortPanelView view = (SortPanelView) WebBrowserHistoryPresenter.this.view;
            if(view == null) {
                return;
            }

            // The error text goes into the sort label, the only place this presenter shows it.
            view.setSortLabel(errorMessage);
        }
    };

    @Override
    public final void onControlStart() {
        SortPanelView view = (SortPanelView) this.view;
        if (view == null) {
            return;
        }

        loadTabsTask = new ClearHistoryTask(view.getContext());
        loadTabsTask.listener = tabsCallback;
        AsyncTaskHelper.execute(loadTabsTask, new Void[0]);

    }

    @Override
    public final void onControlSeek(long currentTime) {
        SortPanelView view = (SortPanelView) this.view;
        if (view == null) {
            return;
        }

        deleteHistoryTask = new DeleteHistoryTask(view.getContext());
        deleteHistoryTask.listener = deleteHistoryCallback;
        // currentTime is the task's only Long argument, passed the same way the edit-url presenter
        // passes its tag.
        AsyncTaskHelper.execute(deleteHistoryTask, new Long[]{currentTime});

    }

    @Override
    public final void onPresenterDestroyed() {
        if (loadTabsTask != null) {
            loadTabsTask.cancel(true);
            loadTabsTask.listener = null;
            loadTabsTask = null;
        }
        if (deleteHistoryTask != null) {
            deleteHistoryTask.cancel(true);
            deleteHistoryTask.listener = null;
            deleteHistoryTask = null;
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        SortPanelView typedView = (SortPanelView) view;
        browserDatabase = new BrowserDatabase(typedView.getContext());
    }

    @Override
    public final void onViewStarted() {
        // Every start of the view triggers a fresh reload.
        reloadHistory();
    }

    public final void reloadHistory() {
        AppExecutors.BACKGROUND.execute(new pf_2(this, 3));
    }
}
