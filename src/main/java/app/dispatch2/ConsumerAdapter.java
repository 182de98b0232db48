/*
 * Fills two roles, chosen by which method is called: apply hands target and its argument to
 * r7_2.e1, and invoke forwards a playback suppression reason to a listener whose type depends on
 * kind.
 */
package app.dispatch2;

import dispatch.ResponseDispatcher;
import app.function.ObjectFunction;
import app.media.PlayerInterface;
import app.playback.PlaybackData;
import app.player.PlayerCallbacks;
import app.util.ListenerRegistry;

import com.applovin.impl.j5_2;
import com.applovin.impl.r7_2;

/**
 * Notifies listeners of playback suppression reason changes, and maps values through
 * {@link r7_2}.
 */
public final class ConsumerAdapter implements ListenerRegistry.Event,
        ObjectFunction,
        ResponseDispatcher.DispatchListener {
    public final Object target;
    public final int kind;

    public ConsumerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply (Object info) {
        r7_2 this_ = (r7_2) this.target;

        return r7_2.e1(this_, (j5_2) info);
    }

    @Override
    public void invoke(Object listener) {
        // Kind 0 pairs a PlayerState target with a PlayerInterface.PlayerListener; any other kind
        // pairs PlaybackData with a PlayerCallbacks.CueListener, and a mismatch throws
        // ClassCastException.
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                PlayerState this_ = (PlayerState) target;
                ((PlayerInterface.PlayerListener) listener).onPlaybackSuppressionReasonChanged(
                        this_.playbackSuppressionReason);
                return;
            default:
                PlaybackData this_x = (PlaybackData) target;
                ((PlayerCallbacks.CueListener) listener).onPlaybackSuppressionReasonChanged(
                        this_x.playbackSuppressionReason);
        }
    }
}
