package app.listener;

import android.view.MotionEvent;

import com.welvelix.common.ui.view.photoview.PhotoView;
import app.ui2.DownloadListAdapter2;
import app.callback.AdsFetchListener;
import nativead.SelectableNativeAdAdapter;

/**
 * owner must be a DownloadListAdapter2. Both a finished ad fetch and an ad dismissal redraw the
 * whole list. A fling over a photo viewer page is left to the pager.
 */
public final class AdapterRefreshCallback implements AdsFetchListener, SelectableNativeAdAdapter.DismissListener, PhotoView.OnSingleFlingListener {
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

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
