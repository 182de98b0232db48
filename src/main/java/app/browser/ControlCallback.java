package app.browser;

import app.ads2.AdLoadController;
import app.recycler.LoadMoreHelper;
import app.retry.RetryCounter;

/**
 * One target serves both interfaces. refresh() needs an AdLoadController and isEnabled() needs a
 * DownloadSelectFragment, and any other type throws ClassCastException.
 */
public final class ControlCallback implements LoadMoreHelper.Callback, RetryCounter.Listener {
    public final Object target;

    public ControlCallback(Object obj) {
        this.target = obj;
    }

    @Override // app.retry.RetryCounter.Listener
    public final void refresh() {
        ((AdLoadController) this.target).loader.reload();
    }

    @Override // app.recycler.LoadMoreHelper.Callback
    public final boolean isEnabled() {
        // Load-more stays enabled while the fragment reports more items.
        return ((DownloadSelectFragment) this.target).hasMoreItems;
    }
}
