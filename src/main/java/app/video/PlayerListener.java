/*
 * Translates core player events (buffering, completion, error, prepared) into state changes on a
 * LocalVideoPlayer and on the VideoPlayerController reached through its dataSource. Each handler
 * drops the event when isActiveState is false. Buffering start saves the state to return to, in
 * resumeState and in the controller's pendingState; buffering end reads both back and clears them,
 * so the two act as a pair. An error sets pendingSession and blocks further error handling, and a
 * prepare with a data source clears it.
 */
package app.video;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import app.audio.EqualizerHelper;
import app.module.Logger;
import app.player.PreparedCallback;
import app.player.VideoPlayerController;
import app.model.PlayMode2;
import app.model.PlayState;
import app.player.ui.VideoPlayerApi;
import app.settings.AppPreferences;

public final class PlayerListener implements app.player.core.PlayerListener {
    /**
     * The player whose state every handler reads and changes.
     */
    public final LocalVideoPlayer player;

    public PlayerListener(LocalVideoPlayer localVideoPlayer) {
        this.player = localVideoPlayer;
    }

    @Override
    public final void onBufferingEnd() {
        Logger logger = LocalVideoPlayer.log;
        LocalVideoPlayer localVideoPlayer = this.player;
        StringBuilder sb = new StringBuilder("onBufferingEnd, isPlaying: ");
        sb.append(LocalVideoPlayer.isPlayerPlaying(localVideoPlayer));
        logger.debug(sb.toString());
        if (!localVideoPlayer.isActiveState()) {
            logger.debug("VideoPlayer is in " + localVideoPlayer.state + ", cancel onBufferingEnd handling.");
            return;
        }
        var baseVideoPlayer = localVideoPlayer.dataSource;
        PlayState playState = PlayState.Pause;
        if (baseVideoPlayer != null) {
            VideoPlayerController mVideoPlayerController = baseVideoPlayer.outer;
            // The controller hears about buffering unless it plays a Local source with
            // skipPauseNotify set; every other combination updates it.
            if (mVideoPlayerController.sourceType != PlayMode2.Local || !mVideoPlayerController.skipPauseNotify) {
                // pendingState holds the state saved at buffering start. Pause brings the
                // controller back to Pause, and anything else, including null, reports Playing.
                if (mVideoPlayerController.pendingState == playState) {
                    mVideoPlayerController.updatePlaybackState(playState, false);
                } else {
                    mVideoPlayerController.updatePlaybackState(PlayState.Playing, false);
                }
                // Cleared so a later buffering end cannot reuse a stale saved state.
                mVideoPlayerController.pendingState = null;
            }
        }
        // While seeking, the player stays in Buffering and resumeState is kept for the next
        // buffering end.
        if (!localVideoPlayer.seeking) {
            // Example: paused before buffering (resumeState Pause) but the engine reports playing,
            // so the state becomes Playing. If the engine is not playing, it is paused and stays
            // Pause.
            if (localVideoPlayer.resumeState == playState) {
                if (LocalVideoPlayer.isPlayerPlaying(localVideoPlayer)) {
                    localVideoPlayer.setState(PlayState.Playing);
                    LocalVideoPlayer.startPlayback(localVideoPlayer);
                } else {
                    LocalVideoPlayer.pausePlayback(localVideoPlayer);
                    localVideoPlayer.setState(playState);
                }
            } else if (LocalVideoPlayer.isPlayerPlaying(localVideoPlayer)) {
                localVideoPlayer.setState(PlayState.Playing);
                LocalVideoPlayer.startPlayback(localVideoPlayer);
            } else if (localVideoPlayer.dataSource == null || !localVideoPlayer.dataSource.shouldStayPaused()) {
                localVideoPlayer.setState(PlayState.Playing);
                LocalVideoPlayer.startPlayback(localVideoPlayer);
            } else {
                LocalVideoPlayer.pausePlayback(localVideoPlayer);
                localVideoPlayer.setState(playState);
            }
            localVideoPlayer.resumeState = null;
        }
    }

    @Override
    public final void onBufferingStart() {
        LocalVideoPlayer localVideoPlayer = this.player;
        Logger logger = LocalVideoPlayer.log;
        logger.debug("onBufferingStart, isPlaying: " + LocalVideoPlayer.isPlayerPlaying(localVideoPlayer));
        if (!localVideoPlayer.isActiveState()) {
            logger.debug("VideoPlayer is in " + localVideoPlayer.state + ", cancel onBufferingStart handling.");
            return;
        }
        var videoPlayer = localVideoPlayer.dataSource;
        if (videoPlayer != null) {
            VideoPlayerController videoPlayerController = videoPlayer.outer;
            if (videoPlayerController.sourceType != PlayMode2.Local || !videoPlayerController.skipPauseNotify) {
                // The controller's current state is saved before it switches to Buffering, so
                // buffering end can restore it.
                videoPlayerController.pendingState = videoPlayerController.playbackState;
                videoPlayerController.updatePlaybackState(PlayState.Buffering, false);
            }
        }
        LocalVideoPlayer localVideoPlayer2 = this.player;
        // After a seek meant to resume, Playing is saved instead of the current state, so
        // buffering end starts playback.
        if (localVideoPlayer2.resumeAfterSeek) {
            localVideoPlayer2.resumeState = PlayState.Playing;
        } else {
            localVideoPlayer2.resumeState = localVideoPlayer2.state;
        }
        // Buffering is set only after resumeState is saved, so the saved value is the state from
        // before buffering began.
        localVideoPlayer2.setState(PlayState.Buffering);
    }

    @Override
    public final void onCompletion() {
        LocalVideoPlayer localVideoPlayer = this.player;
        if (!localVideoPlayer.isActiveState()) {
            Logger logger = LocalVideoPlayer.log;
            logger.debug("VideoPlayer is in " + localVideoPlayer.state + ", cancel onCompletions handling");
            return;
        }
        // The player is marked Completed first; the controller is told only when a data source is
        // set.
        localVideoPlayer.setState(PlayState.Completed);
        var baseVideoPlayer = localVideoPlayer.dataSource;
        if (baseVideoPlayer != null) {
            baseVideoPlayer.outer.updatePlaybackState(PlayState.Completed, false);
        }
    }

    @Override
    public final void onError(int i) {
        LocalVideoPlayer localVideoPlayer = this.player;
        Logger logger = LocalVideoPlayer.log;
        // The error is logged before the active check, so it shows up even when handling is
        // skipped.
        logger.error("onError, errorCode:" + i, null);
        if (!localVideoPlayer.isActiveState()) {
            logger.debug("VideoPlayer is in " + localVideoPlayer.state + ", cancel onError handling. But return true to pass the system handling");
            return;
        }
        // A set pendingSession means an error is already being handled; later errors return here
        // until a prepare clears it.
        if (localVideoPlayer.pendingSession != null) {
            return;
        }
        // With no MediaPlayer, ExoPlayer or video view attached, there is no engine for the error
        // to belong to.
        if (localVideoPlayer.mediaPlayer == null && localVideoPlayer.exoPlayer == null && localVideoPlayer.videoView == null) {
            logger.debug("onError: Player is null (switching playback), ignored");
            return;
        }
        // pendingSession is set before the Error state and the data source callback. So any error
        // raised from inside that callback stops at the check above.
        localVideoPlayer.pendingSession = new LocalVideoPlayer.PlaybackSession();
        localVideoPlayer.setState(PlayState.Error);
        var videoPlayer = localVideoPlayer.dataSource;
        if (videoPlayer != null) {
            videoPlayer.onPlayerError(i);
        }
    }

    @Override
    public final void onPrepared() {
        Logger logger = LocalVideoPlayer.log;
        LocalVideoPlayer localVideoPlayer = this.player;
        // The placeholder is hidden before the active check, so it goes away even when the rest of
        // the handler is skipped.
        View view = localVideoPlayer.placeholderView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (!localVideoPlayer.isActiveState()) {
            logger.debug("VideoPlayer is in " + localVideoPlayer.state + ", cancel setOnPreparedListener handling.");
            return;
        }
        View view2 = localVideoPlayer.videoView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        if (localVideoPlayer.videoView != null) {
            // The saved play speed is applied again after each prepare. The equalizer is attached
            // to the new audio session of whichever engine is set. The video view is cast to
            // VideoPlayerApi, so it must implement that interface.
            float f = AppPreferences.getPlaySpeed(localVideoPlayer.context).value;
            MediaPlayer mediaPlayer = localVideoPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                EqualizerHelper equalizer = localVideoPlayer.equalizer;
                if (equalizer != null) {
                    equalizer.attachAudioSession(mediaPlayer.getAudioSessionId());
                }
                VideoPlayerApi videoPlayerApi = (VideoPlayerApi) localVideoPlayer.videoView;
                videoPlayerApi.setPlaySpeed(f);
                logger.debug("onPrepared: reapply play speed (MediaPlayer): " + f);
            }
            if (localVideoPlayer.exoPlayer != null) {
                VideoPlayerApi videoPlayerApi2 = (VideoPlayerApi) localVideoPlayer.videoView;
                videoPlayerApi2.setPlaySpeed(f);
                EqualizerHelper equalizer2 = localVideoPlayer.equalizer;
                if (equalizer2 != null) {
                    equalizer2.attachAudioSession(localVideoPlayer.exoPlayer.getAudioSessionId());
                }
                logger.debug("onPrepared: reapply play speed: " + f);
            }
        }
        // pendingSession is cleared only when a data source is set; without one it stays and keeps
        // blocking onError.
        if (localVideoPlayer.pendingSession != null) {
            var baseVideoPlayer = localVideoPlayer.dataSource;
            if (baseVideoPlayer != null) {
                localVideoPlayer.pendingSession = null;
            }
        }
        // position > 0 or lastSeekPosition <= 0 takes the normal path. Example: position 0 with
        // lastSeekPosition 45000 takes the restore path below and seeks to 45000 first.
        long position = localVideoPlayer.getPosition2();
        PlayState playState = PlayState.Pause;
        PlayState playState2 = PlayState.Playing;
        if (position > 0 || localVideoPlayer.lastSeekPosition <= 0) {
            int i = localVideoPlayer.initPosition;
            // initPosition is a one-time start offset. It is applied once and reset to 0, so a
            // later prepare does not seek again.
            if (i > 0) {
                localVideoPlayer.seekInternal(i);
                localVideoPlayer.initPosition = 0;
            }
            // The data source can hold playback paused. Otherwise playback starts and the data
            // source is told through onPlaybackStarted.
            if (localVideoPlayer.dataSource != null && localVideoPlayer.dataSource.shouldStayPaused()) {
                LocalVideoPlayer.pausePlayback(localVideoPlayer);
                localVideoPlayer.setState(playState);
            } else {
                localVideoPlayer.setState(playState2);
                LocalVideoPlayer.startPlayback(localVideoPlayer);
                var baseVideoPlayer2 = localVideoPlayer.dataSource;
                if (baseVideoPlayer2 != null) {
                    baseVideoPlayer2.onPlaybackStarted();
                }
            }
            // The waiting callback is told the seek succeeded and then dropped, so it fires once
            // for each time it is set.
            PreparedCallback iPlayCallback = localVideoPlayer.playCallback;
            if (iPlayCallback != null) {
                iPlayCallback.onSeekResult(true);
                localVideoPlayer.playCallback = null;
                return;
            }
            return;
        }
        logger.debug("position is 0 but mLastPlayProgress > 0, set position to last play progress");
        localVideoPlayer.seekInternal(localVideoPlayer.lastSeekPosition);
        // On the restore path, playback resumes only if the player was already Playing and no data
        // source asks to stay paused; here startPlayback runs before setState.
        if (localVideoPlayer.state != playState2 || (localVideoPlayer.dataSource != null && localVideoPlayer.dataSource.shouldStayPaused())) {
            LocalVideoPlayer.pausePlayback(localVideoPlayer);
            localVideoPlayer.setState(playState);
        } else {
            LocalVideoPlayer.startPlayback(localVideoPlayer);
            localVideoPlayer.setState(playState2);
        }
        PreparedCallback iPlayCallback2 = localVideoPlayer.playCallback;
        if (iPlayCallback2 != null) {
            iPlayCallback2.onSeekResult(true);
            localVideoPlayer.playCallback = null;
        }
    }
}
