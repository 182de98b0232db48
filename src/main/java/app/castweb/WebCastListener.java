/*
 * Passes the browser page's playing state and next or previous requests to the web video cast
 * presenter, posting each view change to the presenter's handler.
 */
package app.castweb;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import app.cast.CastSession;
import media.player.ProgressView;

/** Hands what the TV's browser page reports on to the web video cast screen. */
public final class WebCastListener implements CastSession.PlaybackListener {
    public final CastWebVideoPresenter presenter;

    public WebCastListener(CastWebVideoPresenter presenter) {
        this.presenter = presenter;
    }

    public void onPlayingChanged(boolean playing) {
        // The flag is set on the calling thread at once; only the view update waits for the
        // handler.
        presenter.playing = playing;
        presenter.handler.post(() -> {
            ProgressView view = (ProgressView) presenter.view;
            if (view != null) {
                view.setPlaying(playing);
            }
        });
    }

    /** 1 asks for the next media, -1 for the previous. */
    public void onMediaNavigationRequested(int direction) {
        presenter.handler.post(() -> {
            ProgressView view = (ProgressView) presenter.view;
            // The view may be gone by the time the post runs, and then the request is dropped.
            if (view == null) {
                return;
            }
            if (direction > 0) {
                view.playNextMedia();
            } else {
                view.playPreviousMedia();
            }
        });
    }
}
