/*
 * Event that casts each notified object to Player.Listener and passes it the captured shuffle
 * flag.
 */
package app.dispatch2;

import app.player.Player;

import v4.ListenerList;

public final class ShuffleModeListener implements ListenerList.Event {
    public final boolean enabled;

    public ShuffleModeListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object o) {
        Player.Listener listener = (Player.Listener) o;
        listener.onShuffleModeEnabledChanged(enabled);
    }
}
