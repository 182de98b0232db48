/*
 * Applies the outcome of a pause request to the controller. It is built by PostToMainCallback,
 * which puts the seek success in pause, its flag in muted and its resume in resume.
 */
package app.player;

import app.video.CastRemoteVideoPlayer;
import app.video.PlayerControl;

import app.model.PlayState;

public final class DelayedPauseTask implements Runnable {

    public final VideoPlayerController player;
    public final boolean pause;
    public final boolean resume;
    public final boolean muted;
    public final PlayerControl sink;

    public DelayedPauseTask(VideoPlayerController player, boolean pause, boolean resume, boolean flag, PlayerControl sink) {
        this.player = player;
        this.pause = pause;
        this.resume = resume;
        this.muted = flag;
        this.sink = sink;
    }

    @Override
    public final void run() {
        VideoPlayerController player = this.player;
        if (!player.destroyed) {
            // On success, the state becomes Pause, pendingCallback is cleared, and in the
            // background a notification broadcast and a state event follow. On failure with a
            // remote cast player that has no player yet, a PlayerActionRunnable calling
            // pausePlayback(muted, resume) is stored as pendingCallback; any other failure does
            // nothing.
            boolean resume = this.pause;
            boolean flag = this.muted;
            if (resume) {
                player.updatePlaybackState(PlayState.Pause, flag);
                player.pendingCallback = null;
                if (player.inBackground) {
                    if (player.inBackground && !player.destroyed) {
                        // The time is stamped just before the broadcast is sent, so it records
                        // this broadcast.
                        player.lastBroadcastTime = System.currentTimeMillis();
                        player.sendNotificationUpdateBroadcast();
                    }

                    VideoPlayerController.postStateEvent();
                }
            } else {
                PlayerControl sink = this.sink;
                if (!sink.hasPlayer() && sink instanceof CastRemoteVideoPlayer) {
                    player.pendingCallback = new PlayerActionRunnable(player, flag, this.resume);
                    return;
                }
            }
        }

    }
}
