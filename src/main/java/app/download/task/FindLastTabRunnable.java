package app.download.task;

import app.controller.WebBrowserTabController;
import app.download.view.FilterView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

/**
 * Finds the newest tab of a tab group and hands it to the tab manager as the tab to switch to. A
 * group without tabs selects nothing.
 */
public final class FindLastTabRunnable implements Runnable {
    public final long tabGroupId;
    public final WebBrowserManageTabPresenter presenter;
    public final WebBrowserTabController controller;

    public FindLastTabRunnable(long tabGroupId, WebBrowserManageTabPresenter presenter, WebBrowserTabController controller) {
        this.tabGroupId = tabGroupId;
        this.presenter = presenter;
        this.controller = controller;
    }

    @Override
    public final void run() {
        long[] tabIds = controller.tabDbHelper.queryTabIds(tabGroupId);
        if (tabIds.length == 0) {
            return;
        }
        long tabId = tabIds[tabIds.length - 1];
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                FilterView view = (FilterView) presenter.view;
                if (view != null) {
                    view.onFilterItem(tabId);
                }
            }
        });
    }
}
