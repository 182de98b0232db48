package app.ui.adapter;

import android.view.View;

import app.listener.ActivityResultHandler;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

/**
 * Forwards a tap on a playlist row to the popup's callback with the row's bound index. It requires
 * the adapter's host to be set and its target to be a PlaylistPopupView; a missing host or
 * callback makes the tap a no-op.
 */
public final class PlaylistItemClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;

    public PlaylistItemClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ActivityResultHandler host = this.adapter.host;
        if (host != null) {
            PlaylistPopupView target = (PlaylistPopupView) host.target;
            PlaylistPopupView.PlaylistCallback callback = target.callback;
            if (callback != null) {
                // The index is the one captured at bind time, not looked up again at tap time.
                callback.onItemSelected(this.position);
            }
        }
    }
}
