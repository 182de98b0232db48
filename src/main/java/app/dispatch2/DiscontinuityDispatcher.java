/*
 * An event that reports a position discontinuity to one listener, with kind deciding the listener
 * and position types. The old and new positions are kept as Object and cast only in invoke, so
 * they must match the kind's types.
 */
package app.dispatch2;

import dispatch.ResponseDispatcher;
import app.media.PlayerInterface;
import app.media.PlayerInterface.PlayerListener;
import app.player.PlayerCallbacks;
import app.player.PlayerCallbacks.CueListener;
import app.util.ListenerRegistry;

public final class DiscontinuityDispatcher implements ListenerRegistry.Event, ResponseDispatcher.DispatchListener {
    public final int reason;
    public final Object oldPosition;
    public final Object newPosition;
    public final int kind;

    /**
     * Arguments come as old position, reason, kind, new position, which differs from the field
     * order; callers must keep this order.
     */
    public DiscontinuityDispatcher(Object oldPosition, int reason, int kind, Object newPosition) {
        this.kind = kind;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void invoke(Object listener) {
        int i = this.kind;
        Object newPosition = this.newPosition;
        Object oldPosition = this.oldPosition;
        int reason = this.reason;
        switch (i) {
            case 0:
                PlayerInterface.PlayerPosition oldPosition_ = (PlayerInterface.PlayerPosition) oldPosition;
                PlayerInterface.PlayerPosition newPosition_ = (PlayerInterface.PlayerPosition) newPosition;
                PlayerListener listenerx = (PlayerListener) listener;

                // A PlayerListener gets the reason-only callback first, then the one with both
                // positions; CueListener listeners in other kinds get only the three-argument
                // form.
                listenerx.onPositionDiscontinuity(reason);
                listenerx.onPositionDiscontinuity(oldPosition_, newPosition_, reason);
                return;
            default:
                PlayerCallbacks.Position oldPosition__ = (PlayerCallbacks.Position) oldPosition;
                PlayerCallbacks.Position newPosition__ = (PlayerCallbacks.Position) newPosition;
                CueListener listener_ = (CueListener) listener;

                listener_.onPositionDiscontinuity(oldPosition__,
                        newPosition__,
                        reason);
        }
    }
}
