/*
 * Passes a tab id and its title to the manage-tab presenter's view through
 * FilterView.onFilterNamed, and skips the call when the view is null.
 */
package app.download.task;

import app.download.view.FilterView;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

public final class NotifyTabTitleChangedRunnable implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long tabId;
    public final String title;

    public NotifyTabTitleChangedRunnable(WebBrowserManageTabPresenter webBrowserManageTabPresenter, long tabId, String title) {
        this.presenter = webBrowserManageTabPresenter;
        this.tabId = tabId;
        this.title = title;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast requires the presenter's view to implement FilterView. The view is read when
        // run executes, not when this object is built.
        FilterView filterView = (FilterView) this.presenter.view;
        if (filterView == null) {
            return;
        }
        filterView.onFilterNamed(this.tabId, this.title);
    }
}
