/*
 * Runnable that, when run, forwards its stored int to onSkipSilenceEnabledChanged on the player's
 * y field.
 */
package app.dispatch2;

import androidx.media3.exoplayer.ExoPlayerImplInternal;

public final class DeferredPlayerCall implements Runnable {
    public final ExoPlayerImplInternal player;
    public final int index;

    public DeferredPlayerCall(ExoPlayerImplInternal player, int index) {
        this.player = player;
        this.index = index;
    }

    @Override
    public final void run() {
        int action = index;
        player.y.onSkipSilenceEnabledChanged(action);
    }
}
