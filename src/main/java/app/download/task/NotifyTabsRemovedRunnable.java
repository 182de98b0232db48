/*
 * Tells the manage-tab presenter's view which tab ids were removed and whether the current tab
 * changed, through setFilterAll. A null view means nothing is sent.
 */
package app.download.task;

import app.download.view.FilterView;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

public final class NotifyTabsRemovedRunnable implements Runnable {
    /**
     * The group deletion sets this to true when it rewrote the stored current tab id, even if the
     * new value is 0.
     */
    public final boolean changed;
    public final WebBrowserManageTabPresenter presenter;
    public final long[] tabIds;

    public NotifyTabsRemovedRunnable(WebBrowserManageTabPresenter webBrowserManageTabPresenter, long[] tabIds, boolean changed) {
        this.presenter = webBrowserManageTabPresenter;
        this.tabIds = tabIds;
        this.changed = changed;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilterView filterView = (FilterView) this.presenter.view;
        if (filterView == null) {
            return;
        }
        filterView.setFilterAll(this.tabIds, this.changed);
    }
}
