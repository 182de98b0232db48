package app.listener;

import app.ui2.DownloadListAdapter2;
import app.callback.AdsFetchListener;
import nativead.SelectableNativeAdAdapter;

/**
 * owner must be a DownloadListAdapter2. Both a finished ad fetch and an ad dismissal redraw the
 * whole list.
 */
public final class AdapterRefreshCallback implements AdsFetchListener, SelectableNativeAdAdapter.DismissListener {
    public final Object owner;

    public AdapterRefreshCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAdsFetched() {
        ((DownloadListAdapter2) this.owner).notifyDataSetChanged();
    }

    @Override
    public void onDismissed() {
        ((DownloadListAdapter2) this.owner).notifyDataSetChanged();
    }
}
