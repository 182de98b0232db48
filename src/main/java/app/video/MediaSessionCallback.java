/*
 * Turns media-session commands (play, pause, stop, skip, seek and the custom close action) into
 * calls on the shared VideoPlayerController that PlayerCache holds. Each command reports the new
 * session state through VideoBackgroundPlayService.updatePlaybackState. Every handler reads the
 * player afresh from PlayerCache and leaves it alone when it is null. Play, pause and seek report
 * the state at once. After a skip with a player, the state is refreshed 100 ms later on the
 * service handler. Stop and the close action both end with stopSelf on the service.
 */
package app.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.applovin.impl.adview.o_2;
import com.applovin.impl.lf_2;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import app.module.AppContext;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.model.PlayState;

/**
 * MediaSession 回调处理，用于处理播放控制指令。
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {

    /**
     * Service whose session, handler and seek fields these callbacks read and write; it is set
     * once in the constructor.
     */
    public final VideoBackgroundPlayService service;

    public MediaSessionCallback(VideoBackgroundPlayService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        super.onPlay();
        VideoBackgroundPlayService.LOG.info("MediaSession onPlay called");

        PlayerCache cache = PlayerCache.get();
        VideoPlayerController player = cache.player;

        if (player != null) {

            player.resumePlayback(true, false);
            // The state event is posted only after resumePlayback has run, so it follows the
            // change.
            VideoPlayerController.postStateEvent();

            // 立即更新 MediaSession 状态
            long position = player.lastPosition;
            // The position sent to the session is the player's lastPosition, not a fresh query of
            // the playhead.
            VideoBackgroundPlayService.updatePlaybackState(service, PlaybackStateCompat.STATE_PLAYING, position);

            VideoBackgroundPlayService.LOG.info("MediaSession onPlay: updated state to PLAYING, position=" + position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoBackgroundPlayService.LOG.info("MediaSession onPause called");

        PlayerCache cache = PlayerCache.get();
        VideoPlayerController player = cache.player;

        if (player != null) {

            player.pausePlayback(true, false);
            // The state event is posted after pausePlayback, the same order as in onPlay.
            VideoPlayerController.postStateEvent();

            // 立即更新 MediaSession 状态
            long position = player.lastPosition;
            VideoBackgroundPlayService.updatePlaybackState(service, PlaybackStateCompat.STATE_PAUSED, position);

            VideoBackgroundPlayService.LOG.info("MediaSession onPause: updated state to PAUSED, position=" + position);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppContext.post(new ServiceRunnable(this, 0));

        // 更新 MediaSession 状态为停止
        if (service.mediaSession != null) {
            // The session is told STOPPED with position -1, and only when a session exists.
            VideoBackgroundPlayService.updatePlaybackState(service, PlaybackStateCompat.STATE_STOPPED, -1);
        }

        // stopSelf runs whether or not a session exists.
        service.stopSelf();
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();

        PlayerCache cache = PlayerCache.get();
        VideoPlayerController player = cache.player;

        // Without a player the session is still reported as PLAYING with position -1, so a skip
        // always produces a state update.
        if (player != null) {
            player.playNext();

            // 延迟刷新 MediaSession 状态
            if (service.handler != null) {
                // If the service has no handler, no refresh happens at all after playNext.
                service.handler.postDelayed(new lf_2(this, 1), 100);
            }
        } else {
            // player 不存在，更新状态
            VideoBackgroundPlayService.updatePlaybackState(service, PlaybackStateCompat.STATE_PLAYING, -1);
        }
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();

        PlayerCache cache = PlayerCache.get();
        VideoPlayerController player = cache.player;

        if (player != null) {
            player.playPrevious();

            // 延迟刷新 MediaSession 状态
            if (service.handler != null) {
                // As with skip-next, a missing handler means no delayed refresh after
                // playPrevious.
                service.handler.postDelayed(new o_2(this, 1), 100);
            }
        } else {
            // player 不存在，更新状态
            VideoBackgroundPlayService.updatePlaybackState(service, PlaybackStateCompat.STATE_PLAYING, -1);
        }
    }

    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);

        PlayerCache cache = PlayerCache.get();
        VideoPlayerController player = cache.player;

        if (player != null) {
            // The target and its elapsedRealtime stamp are stored on the service before the player
            // seeks, so both are set when SeekCallback runs.
            service.seekPosition = pos;
            service.seekTime = SystemClock.elapsedRealtime();

            // 立即更新 MediaSession 状态（保持当前播放状态，更新位置）
            int state = player.playbackState == PlayState.Pause
                ? PlaybackStateCompat.STATE_PAUSED
                : PlaybackStateCompat.STATE_PLAYING;
            // Only PlayState.Pause maps to STATE_PAUSED; every other value is reported as
            // STATE_PLAYING. The session shows the target position before the seek starts.
            VideoBackgroundPlayService.updatePlaybackState(service, state, pos);

            player.seekTo(pos, new SeekCallback(this,pos));
        }
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);
        // Only action_close is handled; other actions reach just the superclass.
        if ("action_close".equals(action)) {

            PlayerCache cache = PlayerCache.get();
            VideoPlayerController player = cache.player;

            if (player != null) {
                // inBackground is cleared first, then the service is stopped through the
                // application context, and only then is the player paused.
                player.inBackground = false;

                Context appContext = service.getApplicationContext();
                if (appContext != null) {
                    Intent i = new Intent(appContext, VideoBackgroundPlayService.class);
                    appContext.stopService(i);
                }

                player.pausePlayback(true, false);
                VideoPlayerController.postStateEvent();

            }
            // stopSelf runs even when no player exists.
            service.stopSelf();
        }
    }
}
