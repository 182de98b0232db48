/*
 * Runnable that looks up the renderer at index in the player's b array and reports index, track
 * type and reset flag to y.onRendererStateChanged.
 */
package app.dispatch2;

import androidx.media3.exoplayer.ExoPlayerImplInternal;

public final class TrackSelectTask implements Runnable {
    public final ExoPlayerImplInternal player;
    public final int index;
    public final boolean reset;

    public TrackSelectTask(ExoPlayerImplInternal player, int index, boolean reset) {
        this.player = player;
        this.index = index;
        this.reset = reset;
    }

    @Override
    public final void run() {
        // The index must be within the bounds of b.
        player.y.onRendererStateChanged(index, player.b[index].renderer.getTrackType(), reset);
    }
}
