/*
 * Runnable that reports a clicked playlist position to the owner's controller callbacks, and does
 * nothing when no callbacks are set at the moment it runs.
 */
package app.video;

public final class ListenerNotifier implements Runnable {
    public final FullScreenPlaylistCallback owner;
    public final int position;

    public ListenerNotifier(FullScreenPlaylistCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        PlayManagerCallbackImpl callback = owner.controller.callbacks;
        if (callback != null) {
            callback.onPlaylistItemClicked(this.position);
        }

    }
}
