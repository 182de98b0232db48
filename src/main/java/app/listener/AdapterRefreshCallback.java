package app.listener;

import android.view.MotionEvent;

import com.welvelix.common.ui.view.photoview.PhotoView;
import androidx.recyclerview.widget.RecyclerView;
import app.callback.AdsFetchListener;
import nativead.SelectableNativeAdAdapter;

/**
 * owner must be a list adapter. Both a finished ad fetch and an ad dismissal redraw the
 * whole list. A fling over a photo viewer page is left to the pager.
 */
public final class AdapterRefreshCallback implements AdsFetchListener, SelectableNativeAdAdapter.DismissListener, PhotoView.OnSingleFlingListener {
    public final Object owner;

    public AdapterRefreshCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAdsFetched() {
        ((RecyclerView.Adapter<?>) this.owner).notifyDataSetChanged();
    }

    @Override
    public void onDismissed() {
        ((RecyclerView.Adapter<?>) this.owner).notifyDataSetChanged();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
