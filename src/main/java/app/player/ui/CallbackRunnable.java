/*
 * Defers a playlist click. When run, it forwards the position captured at construction to the
 * callback's onPlaylistItemClicked, and does nothing if the callback is null.
 */
package app.player.ui;

import app.video.PlayManagerCallbackImpl;
import app.video.PlayManagerCallback;

public final class CallbackRunnable implements Runnable {
    public final PlayManagerCallback target;
    public final int position;
    public CallbackRunnable(PlayManagerCallback playManagerCallback, int position) {
        this.target = playManagerCallback;
        this.position = position;
    }
    @Override
    public final void run() {
        PlayManagerCallback playManagerCallback = this.target;
        if (playManagerCallback != null) {
            ((PlayManagerCallbackImpl)playManagerCallback).onPlaylistItemClicked(this.position);
        }
    }
}
