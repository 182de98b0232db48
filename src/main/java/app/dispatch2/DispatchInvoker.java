/*
 * Delivers an item-transition event to one listener, choosing the listener interface by kind and
 * passing the stored payload and position unchanged.
 */
package app.dispatch2;

import dispatch.DispatchSet;
import player.MediaItem;
import player.Player;
import remote.RemoteItem;
import remote.RemotePlayer;
import util.ListenerSet;

public final class DispatchInvoker implements ListenerSet.Listener, DispatchSet.DispatchListener {
    public final int kind;
    public final Object payload;
    public final int position;

    public DispatchInvoker(int position, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.position = position;
    }

    @Override // util.ListenerSet.Listener
    public final void invoke(Object listener) {
        int kind = this.kind;
        int position = this.position;
        Object payload = this.payload;
        // Kind 0 treats the listener as a Player.PlayerListener and the payload as a MediaItem;
        // every other kind treats them as a RemotePlayer.CueListener and RemoteItem, and a
        // mismatched listener or payload throws ClassCastException.
        switch (kind) {
            case 0:
                MediaItem mediaItem = (MediaItem) payload;
                int playerInit = androidx.media3.exoplayer.c_2.t0;
                ((Player.PlayerListener) listener).onMediaItemTransition(mediaItem, position);
                return;
            default:
                ((RemotePlayer.CueListener) listener).onItemTransition((RemoteItem) payload, position);
                return;
        }
    }
}
