/*
 * Holds the arguments of a pausePlayback call so it can run later; DelayedPauseTask stores one as
 * the controller's pendingCallback when a remote cast player had no player yet.
 */
package app.player;

public final class PlayerActionRunnable implements Runnable {

    public final VideoPlayerController player;
    public final boolean playWhenReady;
    public final boolean flag;

    public PlayerActionRunnable(VideoPlayerController player, boolean playWhenReady, boolean flag) {
        this.player = player;
        this.playWhenReady = playWhenReady;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean playWhenReady = this.playWhenReady;
        boolean flag = this.flag;
        VideoPlayerController player = this.player;
        player.pausePlayback(playWhenReady, flag);
    }
}
